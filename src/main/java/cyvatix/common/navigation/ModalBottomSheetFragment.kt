package cyvatix.common.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The dialog of a modal bottom sheet: an optional header with title and subtitle above the content fragment. */
class ModalBottomSheetFragment : BottomSheetDialogFragment() {

	// Set before the sheet is shown; after recreation the content comes back as a child fragment.
	internal var content: Fragment? = null
	internal var onClosed: (() -> Unit)? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val content = content
		if (savedInstanceState == null && content != null) {
			childFragmentManager.beginTransaction().add(R.id.modal_bottom_sheet_content, content).commitNow()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.navigation_modal_bottom_sheet, container, false)
		val arguments = requireArguments()
		val title = arguments.getString(TITLE)
		val subtitle = arguments.getString(SUBTITLE)
		view.findViewById<View>(R.id.modal_bottom_sheet_header).isVisible = arguments.getBoolean(SHOW_HEADER)
		view.findViewById<TextView>(R.id.modal_bottom_sheet_title).apply {
			text = title
			isVisible = title != null
		}
		view.findViewById<TextView>(R.id.modal_bottom_sheet_subtitle).apply {
			text = subtitle
			isVisible = subtitle != null
		}
		return view
	}

	// Closed for good, not only destroyed with its activity.
	override fun onDestroy() {
		super.onDestroy()
		if (isRemoving) onClosed?.invoke()
	}

	internal fun currentContent(): Fragment? = childFragmentManager.findFragmentById(R.id.modal_bottom_sheet_content)

	internal companion object {
		private const val TITLE = "title"
		private const val SUBTITLE = "subtitle"
		private const val SHOW_HEADER = "show_header"

		fun newInstance(title: String?, subtitle: String?, showHeader: Boolean) = ModalBottomSheetFragment().apply {
			arguments = bundleOf(TITLE to title, SUBTITLE to subtitle, SHOW_HEADER to showHeader)
		}
	}
}

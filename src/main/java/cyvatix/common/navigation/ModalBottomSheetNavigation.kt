package cyvatix.common.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observer

/**
 * One modal bottom sheet at a time, shown as a dialog above everything else. Its close event is
 * sent however it closes: through [close] or by the user (swipe down, tap outside, back).
 */
class ModalBottomSheetNavigation internal constructor(private val events: Observer<NavigationEvent>) {

	fun open(activity: FragmentActivity, fragment: Fragment, title: String?, subtitle: String?, showHeader: Boolean) {
		close(activity)
		val sheet = ModalBottomSheetFragment.newInstance(title, subtitle, showHeader)
		sheet.content = fragment
		sheet.onClosed = { events.onNext(CloseBottomSheetEvent(fragment.javaClass)) }
		sheet.showNow(activity.supportFragmentManager, TAG)
		events.onNext(OpenBottomSheetEvent(fragment.javaClass))
	}

	fun close(activity: FragmentActivity): Boolean {
		val sheet = sheet(activity) ?: return false
		activity.commitNavigation { remove(sheet) }
		return true
	}

	fun isOpen(activity: FragmentActivity): Boolean = sheet(activity) != null

	fun currentFragment(activity: FragmentActivity): Fragment? = sheet(activity)?.currentContent()

	// A sheet restored by the fragment manager after the activity was recreated reports to this navigator.
	internal fun reconnect(activity: FragmentActivity) {
		val sheet = sheet(activity) ?: return
		val content = sheet.currentContent()?.javaClass ?: return
		sheet.onClosed = { events.onNext(CloseBottomSheetEvent(content)) }
	}

	private fun sheet(activity: FragmentActivity): ModalBottomSheetFragment? =
		(activity.supportFragmentManager.findFragmentByTag(TAG) as? ModalBottomSheetFragment)?.takeUnless { it.isRemoving }

	private companion object {
		const val TAG = "modal_bottom_sheet"
	}
}

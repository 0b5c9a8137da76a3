package cyvatix.common.navigation

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.Observer

/**
 * A bottom sheet that stays on screen while the layer below it is used. Its container must be a
 * child of a CoordinatorLayout with a BottomSheetBehavior. A new sheet replaces the open one.
 */
class PersistentBottomSheetNavigation internal constructor(
	@IdRes private val containerId: Int,
	private val events: Observer<NavigationEvent>,
) {

	/** [initialState] is one of BottomSheetBehavior's states; collapsed when null. */
	fun open(activity: FragmentActivity, fragment: Fragment, initialState: Int?) {
		val replaced = currentBottomSheet(activity)
		activity.commitNavigation { replace(containerId, fragment) }
		BottomSheetBehavior.from(activity.findViewById<View>(containerId)).state =
			initialState ?: BottomSheetBehavior.STATE_COLLAPSED
		replaced?.let { events.onNext(CloseBottomSheetEvent(it.javaClass)) }
		events.onNext(OpenBottomSheetEvent(fragment.javaClass))
	}

	fun close(activity: FragmentActivity): Boolean {
		val sheet = currentBottomSheet(activity) ?: return false
		activity.commitNavigation { remove(sheet) }
		events.onNext(CloseBottomSheetEvent(sheet.javaClass))
		return true
	}

	fun currentBottomSheet(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.shownIn(containerId)
}

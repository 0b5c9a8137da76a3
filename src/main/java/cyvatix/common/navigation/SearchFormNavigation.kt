package cyvatix.common.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observer

/** The search form: one full-screen layer between the tabs and the overlays, fading in and out. */
class SearchFormNavigation internal constructor(
	@IdRes private val containerId: Int,
	private val events: Observer<NavigationEvent>,
) {

	/** [onBackPress] tells that back leads to the form; it then shows at once, without fading in. */
	fun open(activity: FragmentActivity, fragment: Fragment, onBackPress: Boolean) {
		val replaced = activity.supportFragmentManager.shownIn(containerId)
		activity.commitNavigation {
			if (!onBackPress) setCustomAnimations(android.R.anim.fade_in, 0)
			replace(containerId, fragment)
		}
		replaced?.let { events.onNext(CloseOverlayEvent(it.javaClass)) }
		events.onNext(OpenOverlayEvent(fragment.javaClass))
	}

	/** When [backPressed], a form that handles back itself stays open. False when no form was closed. */
	fun close(activity: FragmentActivity, backPressed: Boolean = false, isAnimated: Boolean = true): Boolean {
		val form = activity.supportFragmentManager.shownIn(containerId) ?: return false
		if (backPressed && form.handlesBackPress()) return true
		activity.commitNavigation {
			if (isAnimated) setCustomAnimations(0, android.R.anim.fade_out)
			remove(form)
		}
		events.onNext(CloseOverlayEvent(form.javaClass))
		return true
	}

	fun isOpen(activity: FragmentActivity): Boolean = activity.supportFragmentManager.shownIn(containerId) != null
}

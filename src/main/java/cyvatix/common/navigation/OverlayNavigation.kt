package cyvatix.common.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observer

/**
 * Full-screen layers over the tabs, stacked in one container. An added overlay leaves the one
 * below it shown (it may be see-through); a replacing one detaches it. Back closes the top one.
 */
class OverlayNavigation internal constructor(
	@IdRes private val containerId: Int,
	private val events: Observer<NavigationEvent>,
) {

	val overlayBackStack = OverlayBackStack()

	fun add(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) =
		push(activity, fragment, addToBackStack, detachPrevious = false)

	fun replace(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) =
		push(activity, fragment, addToBackStack, detachPrevious = true)

	/** Closes the top overlay, unless it handles the back press itself; false when there is none. */
	fun back(activity: FragmentActivity): Boolean {
		val overlays = currentOverlays(activity)
		val top = overlays.lastOrNull() ?: return false
		if (top.handlesBackPress()) return true
		activity.commitNavigation {
			remove(top)
			overlayBackStack.tags.removeLast()
			overlays.getOrNull(overlays.size - 2)?.let(::attach)
		}
		events.onNext(CloseOverlayEvent(top.javaClass))
		return true
	}

	/** Closes every overlay at once, without asking them about back; false when there was none. */
	fun closeAll(activity: FragmentActivity): Boolean {
		val overlays = currentOverlays(activity)
		overlayBackStack.tags.clear()
		if (overlays.isEmpty()) return false
		activity.commitNavigation { overlays.forEach(::remove) }
		overlays.asReversed().forEach { events.onNext(CloseOverlayEvent(it.javaClass)) }
		return true
	}

	// Bottom first.
	fun currentOverlays(activity: FragmentActivity): List<Fragment> =
		overlayBackStack.tags.mapNotNull(activity.supportFragmentManager::findFragmentByTag)

	// Without addToBackStack the new overlay takes the place of the top one instead of going above it.
	private fun push(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean, detachPrevious: Boolean) {
		var replaced: Fragment? = null
		activity.commitNavigation { fragmentManager ->
			if (!addToBackStack) {
				replaced = overlayBackStack.tags.removeLastOrNull()?.let(fragmentManager::findFragmentByTag)?.also(::remove)
			}
			if (detachPrevious) {
				overlayBackStack.tags.lastOrNull()?.let(fragmentManager::findFragmentByTag)?.let(::detach)
			}
			add(containerId, fragment, newFragmentTag(OVERLAY).also(overlayBackStack.tags::add))
		}
		replaced?.let { events.onNext(CloseOverlayEvent(it.javaClass)) }
		events.onNext(OpenOverlayEvent(fragment.javaClass))
	}

	private companion object {
		const val OVERLAY = "overlay"
	}
}

/** The fragment tags of the open overlays, bottom first. */
class OverlayBackStack {

	internal val tags = mutableListOf<String>()

	fun size(): Int = tags.size
}

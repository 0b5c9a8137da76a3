package cyvatix.common.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.UUID

/**
 * The layers of the main screen, bottom to top: the tabs with a back stack each, the persistent
 * bottom sheet, the search form, the overlays, the overlay persistent bottom sheet and the modal
 * bottom sheet (a dialog). Each layer puts its fragments into its own container of the activity.
 */
class Navigator(
	tabs: List<Tab>,
	@IdRes tabContainerId: Int,
	@IdRes persistentBottomSheetContainerId: Int,
	@IdRes searchFormContainerId: Int,
	@IdRes overlayContainerId: Int,
	@IdRes overlayPersistentBottomSheetContainerId: Int,
	onTabSelected: (Tab) -> Unit = {},
) {

	private val events = PublishSubject.create<NavigationEvent>()

	val tabsNavigation = TabsNavigation(tabs, tabContainerId, events, onTabSelected)
	val overlayNavigation = OverlayNavigation(overlayContainerId, events)
	val modalBottomSheetNavigation = ModalBottomSheetNavigation(events)
	val persistentBottomSheetNavigation = PersistentBottomSheetNavigation(persistentBottomSheetContainerId, events)
	val overlayPersistentBottomSheetNavigation =
		PersistentBottomSheetNavigation(overlayPersistentBottomSheetContainerId, events)
	val searchFormNavigation = SearchFormNavigation(searchFormContainerId, events)

	fun observeNavigationEvents(): Observable<NavigationEvent> = events.hide()

	/**
	 * Takes the navigator's own state now and hands it to the activity's saved state. The fragments
	 * themselves are saved by the fragment manager. Call before the activity saves its state.
	 */
	fun saveSnapshots(activity: FragmentActivity) {
		val snapshots = Bundle().apply {
			putBundle(TABS, tabsNavigation.snapshot())
			putStringArrayList(OVERLAYS, ArrayList(overlayNavigation.overlayBackStack.tags))
		}
		with(activity.savedStateRegistry) {
			unregisterSavedStateProvider(SNAPSHOTS)
			registerSavedStateProvider(SNAPSHOTS) { snapshots }
		}
	}

	/** Reads what [saveSnapshots] saved; does nothing on a fresh start. Call after super.onCreate. */
	fun restoreSnapshots(activity: FragmentActivity) {
		val snapshots = activity.savedStateRegistry.consumeRestoredStateForKey(SNAPSHOTS) ?: return
		snapshots.getBundle(TABS)?.let(tabsNavigation::restore)
		overlayNavigation.overlayBackStack.tags.run {
			clear()
			addAll(snapshots.getStringArrayList(OVERLAYS).orEmpty())
		}
		modalBottomSheetNavigation.reconnect(activity)
	}

	private companion object {
		const val SNAPSHOTS = "cyvatix.common.navigation.Navigator"
		const val TABS = "tabs"
		const val OVERLAYS = "overlays"
	}
}

// Fragment tags of the back stacks; unique, so a restored fragment manager never holds two alike.
internal fun newFragmentTag(layer: String): String = "$layer:${UUID.randomUUID()}"

// Every change is applied at once, so the next call (and a test) sees it. Navigation may follow an
// asynchronous result after the activity saved its state; that change is then not saved.
internal inline fun FragmentActivity.commitNavigation(block: FragmentTransaction.(FragmentManager) -> Unit) {
	val fragmentManager = supportFragmentManager
	fragmentManager.beginTransaction()
		.setReorderingAllowed(true)
		.apply { block(fragmentManager) }
		.commitNowAllowingStateLoss()
}

// A fragment being removed with an animation stays findable until the animation ends.
internal fun FragmentManager.shownIn(@IdRes containerId: Int): Fragment? =
	findFragmentById(containerId)?.takeUnless { it.isRemoving }

internal fun Fragment.handlesBackPress(): Boolean = this is OnBackPressHandler && onBackPressedHandled()

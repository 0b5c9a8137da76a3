/*
 * Routes navigation requests to the layers of a Navigator (tab screens, overlays, search form,
 * modal and persistent bottom sheets) for the activity currently attached. Every activity-based
 * call first reads the weakly held activity and returns null when none is attached or it has been
 * collected, so callers can tell "not performed" apart from Unit or a real result. The navigator
 * property must also be set; while it is null most calls also yield null. back() and
 * onActivityResult walk the layers from the topmost down, so the visible layer handles the event
 * first, and launch() clears every layer before opening a tab root.
 */
package cyvatix.common.navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

open class AppRouter(private val logger: (String) -> Unit = {}) {

	// Held weakly so the router does not keep a finished activity alive; null means no activity is
	// attached.
	private var activityRef: WeakReference<FragmentActivity>? =
		null
	var navigator: Navigator? by Delegates.observable(initialValue = null) { _, _, _ -> }
	private var logNavigationEventsDisposable: Disposable? =
		null

	init {
		// Written once per router instance through the injected logger, which by default does
		// nothing.
		this.logger("▶")
	}

	// Replaces any earlier activity without checking it, so the last attach wins.
	fun attachActivity(activity: FragmentActivity) {
		this.activityRef = WeakReference(activity)
	}

	fun detachActivity(activityToDetach: FragmentActivity) {
		// Identity check: if a newer activity attached first, detaching the older one leaves the
		// newer reference in place.
		if (this.activityRef?.get() === activityToDetach) {
			this.activityRef?.clear()
			this.activityRef = null
		}
	}

	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only the topmost fragment gets the result: modal sheet, then persistent sheet, then the
		// last overlay, then the tab screen; with none of these the result is dropped.
		val fragment = this.currentModalBottomSheet()
			?: this.currentPersistentBottomSheet()
			?: this.currentOverlay()
			?: this.currentScreen()
		fragment?.onActivityResult(requestCode, resultCode, data)
	}

	@Suppress("ReturnCount")
	fun back(): Unit? {
		// Null only when no activity is attached; otherwise the press is always consumed and Unit
		// returned.
		val activity = this.activityRef?.get() ?: return null
		// Layers are tried top to bottom and the first close or back that reports true stops the
		// chain.
		if (this.navigator?.modalBottomSheetNavigation?.close(activity) == true) {
			return Unit
		}
		if (this.navigator?.overlayPersistentBottomSheetNavigation?.close(activity) == true) {
			return Unit
		}
		if (this.navigator?.overlayNavigation?.back(activity) == true) {
			return Unit
		}
		if (this.navigator?.searchFormNavigation?.close(activity, backPressed = true) == true) {
			return Unit
		}
		if (this.navigator?.persistentBottomSheetNavigation?.close(activity) == true) {
			return Unit
		}
		if (this.navigator?.tabsNavigation?.back(activity) == true) {
			return Unit
		} else {
			// No layer could pop anything, so the activity itself finishes; with a null navigator
			// every check above compares null to true and fails, so this branch is reached
			// directly.
			activity.finish()
			this.logger("✕")
		}
		return Unit
	}

	fun launch(tab: Tab): Unit? {
		val activity = this.activityRef?.get() ?: return null
		// Builds the tab's root fragment from the attached activity and hands it to the overload
		// below.
		return this.launch(tab = tab, fragment = tab.createRootFragment(activity))
	}

	fun launch(tab: Tab, fragment: Fragment): Unit? {
		// Only checks that an activity is attached; each helper below reads it again itself.
		this.activityRef?.get() ?: return null
		// Clears every layer above the tab content and all tab back stacks, so the fragment opens
		// as the only screen and is not pushed onto a back stack; the search form closes without
		// animation.
		this.closeAllOverlays()
		this.closeSearchForm(animate = false)
		this.closeModalBottomSheet()
		this.closePersistentBottomSheet()
		this.clearTabBackStack()
		return this.openScreen(fragment = fragment, tab = tab, addToBackStack = false)
	}

	open fun addOverlay(fragment: Fragment, addToBackStack: Boolean = true): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.overlayNavigation?.add(activity, fragment, addToBackStack)
	}

	@JvmOverloads
	fun backToRoot(hard: Boolean = false): Unit? {
		val activity = this.activityRef?.get() ?: return null
		// Search form, both persistent sheets and all overlays are closed before the tabs reset;
		// the returned value comes only from the tabs step.
		this.navigator?.searchFormNavigation?.close(activity)
		this.navigator?.persistentBottomSheetNavigation?.close(activity)
		this.navigator?.overlayPersistentBottomSheetNavigation?.close(activity)
		this.navigator?.overlayNavigation?.closeAll(activity)
		return this.navigator?.tabsNavigation?.backToRoot(activity, hard = hard)
	}

	fun switchTab(tab: Tab): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.tabsNavigation?.switchTab(activity, tab = tab)
	}

	fun reselectTab(): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.tabsNavigation?.reselectTab(activity)
	}

	@Suppress("LongParameterList")
	fun openModalBottomSheet(
		fragment: Fragment,
		title: String? = null,
		subtitle: String? = null,
		showHeader: Boolean = true,
	): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.modalBottomSheetNavigation?.open(
			activity = activity,
			fragment = fragment,
			title = title,
			subtitle = subtitle,
			showHeader = showHeader,
		)
	}

	open fun openOverlay(fragment: Fragment, addToBackStack: Boolean = true, replace: Boolean = false): Unit? {
		val activity = this.activityRef?.get() ?: return null
		// With replace the call goes to overlayNavigation.replace; otherwise it goes through the
		// open addOverlay, so a subclass override there also changes this path.
		return if (replace) {
			this.navigator?.overlayNavigation?.replace(activity, fragment, addToBackStack)
		} else {
			this.addOverlay(fragment, addToBackStack)
		}
	}

	fun openPersistentBottomSheet(fragment: Fragment, initialState: Int? = null): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.persistentBottomSheetNavigation?.open(
			activity = activity,
			fragment = fragment,
			initialState = initialState,
		)
	}

	fun openOverlayPersistentBottomSheet(fragment: Fragment, initialState: Int? = null): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.overlayPersistentBottomSheetNavigation?.open(
			activity = activity,
			fragment = fragment,
			initialState = initialState,
		)
	}

	fun openScreen(fragment: Fragment, addToBackStack: Boolean = true): Unit? {
		val activity = this.activityRef?.get() ?: return null
		// Null when there is no tabs navigation; otherwise Unit, whatever open returns.
		val tabsNavigation = this.navigator?.tabsNavigation ?: return null
		tabsNavigation.open(
			activity = activity,
			screen = fragment,
			tab = checkNotNull(this.currentTab()),
			addToBackStack = addToBackStack,
		)
		return Unit
	}

	fun openScreen(fragment: Fragment, tab: Tab, addToBackStack: Boolean = true): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.tabsNavigation?.open(
			activity = activity,
			screen = fragment,
			tab = tab,
			addToBackStack = addToBackStack,
		)
	}

	fun openSearchForm(fragment: Fragment, onBackPress: Boolean = false): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.searchFormNavigation?.open(
			activity = activity,
			fragment = fragment,
			onBackPress = onBackPress,
		)
	}

	fun isModalBottomSheetOpen(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.modalBottomSheetNavigation?.isOpen(activity)
	}

	fun isSearchFormOpen(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.searchFormNavigation?.isOpen(activity)
	}

	fun restoreState(): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.restoreSnapshots(activity)
	}

	fun saveState(): Unit? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.saveSnapshots(activity)
	}

	fun observeNavigationEvents(): Observable<NavigationEvent> {
		// With no navigator the caller gets an empty stream that completes at once; it is not
		// re-subscribed if a navigator is set later.
		return this.navigator?.observeNavigationEvents() ?: Observable.empty()
	}

	fun closeModalBottomSheet(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.modalBottomSheetNavigation?.close(activity)
	}

	fun closePersistentBottomSheet(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.persistentBottomSheetNavigation?.close(activity)
	}

	fun closeOverlayPersistentBottomSheet(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.overlayPersistentBottomSheetNavigation?.close(activity)
	}

	fun closeSearchForm(animate: Boolean = true): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.searchFormNavigation?.close(activity, isAnimated = animate)
	}

	fun currentScreen(): Fragment? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.tabsNavigation?.currentScreen(activity)
	}

	fun currentModalBottomSheet(): Fragment? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.modalBottomSheetNavigation?.currentFragment(activity)
	}

	fun currentPersistentBottomSheet(): Fragment? {
		val activity = this.activityRef?.get() ?: return null
		return this.navigator?.persistentBottomSheetNavigation?.currentBottomSheet(activity)
	}

	fun currentOverlay(): Fragment? {
		val activity = this.activityRef?.get() ?: return null
		// The overlay list is read with the top overlay last, so lastOrNull gives it, or null for
		// an empty list.
		return this.navigator?.overlayNavigation?.currentOverlays(activity)?.lastOrNull()
	}

	fun closeAllOverlays(): Unit? {
		val activity = this.activityRef?.get() ?: return null
		// Pops overlays one by one through back until it reports false, unlike
		// closeAllOverlaysImmediately; the loop also ends at once when navigator or
		// overlayNavigation is null, since null == true is false.
		this.navigator?.overlayPersistentBottomSheetNavigation?.close(activity = activity)
		while (this.navigator?.overlayNavigation?.back(activity) == true);
		return Unit
	}

	fun closeAllOverlaysImmediately(): Boolean? {
		val activity = this.activityRef?.get() ?: return null
		this.navigator?.overlayPersistentBottomSheetNavigation?.close(activity = activity)
		// Returns the result of closeAll, or null when there is no navigator or overlay
		// navigation.
		return this.navigator?.overlayNavigation?.closeAll(activity = activity)
	}

	// This, the overload below and currentTab need no attached activity.
	fun clearTabBackStack(tab: Tab) = this.navigator?.tabsNavigation?.tabBackStackManager?.clear(tab)

	fun clearTabBackStack() = this.navigator?.tabsNavigation?.tabBackStackManager?.clear()

	fun currentTab() = this.navigator?.tabsNavigation?.currentTab

	// Reports 0 both for an empty overlay stack and when navigator or overlay navigation is
	// missing.
	fun overlayBackStackSize(): Int = this.navigator?.overlayNavigation?.overlayBackStack?.size() ?: 0

	// Declared inside the router so it can reach the private logger; observeNavigationEvents
	// resolves to the Navigator receiver's own member. Each event type maps to one log line, with
	// arrows for open and close and the tab tag in brackets for screens; the caller owns the
	// returned Disposable and must dispose it.
	fun Navigator.logNavigationEvents(): Disposable {
		return observeNavigationEvents()
			.subscribeBy { event ->
				when (event) {
					is OpenScreenEvent ->
						this@AppRouter.logger("→ [${event.tab.tag}] ${event.fragment.simpleName}")
					is CloseScreenEvent ->
						this@AppRouter.logger("← [${event.tab.tag}] ${event.closedFragment.simpleName}")
					is OpenOverlayEvent ->
						this@AppRouter.logger("↑ ${event.fragment.simpleName}")
					is CloseOverlayEvent ->
						this@AppRouter.logger("↓ ${event.closedFragment.simpleName}")
					is OpenBottomSheetEvent ->
						this@AppRouter.logger("↑ ${event.fragment.simpleName}")
					is CloseBottomSheetEvent ->
						this@AppRouter.logger("↓ ${event.fragment.simpleName}")
				}
			}
	}
}

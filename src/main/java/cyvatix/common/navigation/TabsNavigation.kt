package cyvatix.common.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import io.reactivex.Observer

/**
 * The tabs, each with its own back stack of screens in one container. Only the top screen of the
 * current tab is attached; the screens below it and those of other tabs are detached, so they keep
 * their state but no view.
 */
class TabsNavigation internal constructor(
	private val tabs: List<Tab>,
	@IdRes private val containerId: Int,
	private val events: Observer<NavigationEvent>,
	private val onTabSelected: (Tab) -> Unit,
) {

	val tabBackStackManager = TabBackStackManager()

	var currentTab: Tab? = null
		private set

	fun open(activity: FragmentActivity, screen: Fragment, tab: Tab, addToBackStack: Boolean) {
		val pending = mutableListOf<NavigationEvent>()
		activity.commitNavigation { fragmentManager ->
			// A tab opened for the first time gets its root below the screen, so back leads there.
			val top = select(activity, fragmentManager, tab, createRoot = addToBackStack, pending)
			if (top != null && addToBackStack) {
				detach(top)
			} else if (top != null) {
				remove(top)
				tabBackStackManager.pop(tab)
				pending += CloseScreenEvent(tab, top.javaClass)
			}
			add(containerId, screen, tabBackStackManager.push(tab))
			pending += OpenScreenEvent(tab, screen.javaClass)
		}
		pending.forEach(events::onNext)
	}

	fun switchTab(activity: FragmentActivity, tab: Tab) {
		if (tab == currentTab && tabBackStackManager.size(tab) > 0) return
		val pending = mutableListOf<NavigationEvent>()
		activity.commitNavigation { fragmentManager -> select(activity, fragmentManager, tab, createRoot = true, pending) }
		pending.forEach(events::onNext)
	}

	// Pressing the current tab again leads back to its root screen.
	fun reselectTab(activity: FragmentActivity) = backToRoot(activity, hard = false)

	/** Closes every screen above the root of the current tab; [hard] also replaces the root with a new one. */
	fun backToRoot(activity: FragmentActivity, hard: Boolean) {
		val tab = currentTab ?: return
		val pending = mutableListOf<NavigationEvent>()
		activity.commitNavigation { fragmentManager ->
			while (tabBackStackManager.size(tab) > (if (hard) 0 else 1)) {
				fragmentManager.findFragmentByTag(tabBackStackManager.pop(tab))?.let {
					remove(it)
					pending += CloseScreenEvent(tab, it.javaClass)
				}
			}
			select(activity, fragmentManager, tab, createRoot = true, pending)
		}
		pending.forEach(events::onNext)
	}

	/** Closes the top screen of the current tab; false at its root, where nothing is closed. */
	fun back(activity: FragmentActivity): Boolean {
		val tab = currentTab ?: return false
		val top = currentScreen(activity) ?: return false
		if (top.handlesBackPress()) return true
		if (tabBackStackManager.size(tab) < 2) return false
		activity.commitNavigation { fragmentManager ->
			remove(top)
			tabBackStackManager.pop(tab)
			select(activity, fragmentManager, tab, createRoot = false, mutableListOf())
		}
		events.onNext(CloseScreenEvent(tab, top.javaClass))
		return true
	}

	fun currentScreen(activity: FragmentActivity): Fragment? {
		val tag = tabBackStackManager.top(currentTab ?: return null) ?: return null
		return activity.supportFragmentManager.findFragmentByTag(tag)
	}

	internal fun snapshot() = Bundle().apply {
		putString(CURRENT_TAB, currentTab?.tag)
		putBundle(BACK_STACKS, tabBackStackManager.snapshot())
	}

	internal fun restore(snapshot: Bundle) {
		snapshot.getBundle(BACK_STACKS)?.let(tabBackStackManager::restore)
		currentTab = tabs.firstOrNull { it.tag == snapshot.getString(CURRENT_TAB) }?.also(onTabSelected)
	}

	// Makes [tab] current and attaches its top screen, creating the root when asked and the stack
	// is empty. Screens of cleared back stacks are removed first. Returns the tab's top screen.
	private fun FragmentTransaction.select(
		activity: FragmentActivity,
		fragmentManager: FragmentManager,
		tab: Tab,
		createRoot: Boolean,
		pending: MutableList<NavigationEvent>,
	): Fragment? {
		tabBackStackManager.takeCleared().forEach { tag -> fragmentManager.findFragmentByTag(tag)?.let(::remove) }
		val previous = currentTab
		if (previous != null && previous != tab) {
			tabBackStackManager.top(previous)?.let(fragmentManager::findFragmentByTag)?.let(::detach)
		}
		currentTab = tab
		if (previous != tab) onTabSelected(tab)
		tabBackStackManager.top(tab)?.let(fragmentManager::findFragmentByTag)?.let {
			attach(it)
			return it
		}
		if (!createRoot) return null
		val root = tab.createRootFragment(activity)
		add(containerId, root, tabBackStackManager.push(tab))
		pending += OpenScreenEvent(tab, root.javaClass)
		return root
	}

	private companion object {
		const val CURRENT_TAB = "current_tab"
		const val BACK_STACKS = "back_stacks"
	}
}

/**
 * The fragment tags of each tab's back stack, root first. A cleared stack's fragments are removed
 * from the activity at the next tab navigation, since clearing needs no activity.
 */
class TabBackStackManager {

	private val stacks = mutableMapOf<String, MutableList<String>>()
	private val cleared = mutableListOf<String>()

	fun clear(tab: Tab) {
		stacks.remove(tab.tag)?.let(cleared::addAll)
	}

	fun clear() {
		stacks.values.forEach(cleared::addAll)
		stacks.clear()
	}

	internal fun size(tab: Tab): Int = stacks[tab.tag]?.size ?: 0

	internal fun top(tab: Tab): String? = stacks[tab.tag]?.lastOrNull()

	internal fun push(tab: Tab): String =
		newFragmentTag(tab.tag).also { stacks.getOrPut(tab.tag) { mutableListOf() }.add(it) }

	internal fun pop(tab: Tab): String? = stacks[tab.tag]?.removeLastOrNull()

	internal fun takeCleared(): List<String> = cleared.toList().also { cleared.clear() }

	internal fun snapshot() = Bundle().apply {
		putBundle(STACKS, Bundle().apply { stacks.forEach { (tag, stack) -> putStringArrayList(tag, ArrayList(stack)) } })
		putStringArrayList(CLEARED, ArrayList(cleared))
	}

	internal fun restore(snapshot: Bundle) {
		val savedStacks = snapshot.getBundle(STACKS) ?: Bundle()
		stacks.clear()
		savedStacks.keySet().forEach { tag -> stacks[tag] = savedStacks.getStringArrayList(tag).orEmpty().toMutableList() }
		cleared.clear()
		cleared.addAll(snapshot.getStringArrayList(CLEARED).orEmpty())
	}

	private companion object {
		const val STACKS = "stacks"
		const val CLEARED = "cleared"
	}
}

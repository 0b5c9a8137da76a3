package cyvatix.common.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * One tab of the main screen. Its tag names it in the navigator's saved state and in the
 * navigation log, so it must be unique among the tabs.
 */
interface Tab {

	val tag: String

	// Called each time the tab needs a fresh root screen: on first selection and after its back
	// stack was cleared.
	fun createRootFragment(activity: FragmentActivity): Fragment
}

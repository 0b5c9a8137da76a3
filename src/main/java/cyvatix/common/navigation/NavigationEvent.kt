package cyvatix.common.navigation

import androidx.fragment.app.Fragment

/** What the navigator reports after each change of what is shown. */
sealed class NavigationEvent

data class OpenScreenEvent(val tab: Tab, val fragment: Class<out Fragment>) : NavigationEvent()

data class CloseScreenEvent(val tab: Tab, val closedFragment: Class<out Fragment>) : NavigationEvent()

// Overlays and the search form, which both cover the tabs.
data class OpenOverlayEvent(val fragment: Class<out Fragment>) : NavigationEvent()

data class CloseOverlayEvent(val closedFragment: Class<out Fragment>) : NavigationEvent()

// Modal and persistent bottom sheets.
data class OpenBottomSheetEvent(val fragment: Class<out Fragment>) : NavigationEvent()

data class CloseBottomSheetEvent(val fragment: Class<out Fragment>) : NavigationEvent()

package ru.cyvatix.screen.searchform.rootsearchform.router

import cyvatix.common.navigation.AppRouter
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent

/**
 * Opens the screens the search forms lead to, through [AppRouter] in the form's activity. The
 * pickers answer on the bus with the request code they were opened with.
 */
class SearchFormRouter(
    private val mainActivityProvider: MainActivityProvider,
    private val appRouter: AppRouter
) {

    fun openOriginAirportPickerScreen(requestCode: String) =
        openOverlay(RouteScreen.airportPicker(requestCode, AirportSelectedEvent.TYPE_ORIGIN))

    fun openDestinationAirportPickerScreen(requestCode: String) =
        openOverlay(RouteScreen.airportPicker(requestCode, AirportSelectedEvent.TYPE_DESTINATION))

    fun showOpenJawSearchCalendarScreen(minDate: String, selectedDates: List<String>, currentDate: String?, requestCode: String) =
        openOverlay(RouteScreen.calendar(requestCode, minDate, selectedDates, currentDate))

    /** The search has started: the form closes and the searching screen opens in the current tab. */
    fun showSearchingScreen() {
        mainActivityProvider.getActivity() ?: return
        appRouter.closeSearchForm()
        appRouter.openScreen(RouteScreen.searching())
    }

    private fun openOverlay(screen: RouteScreen) {
        mainActivityProvider.getActivity() ?: return
        appRouter.openOverlay(screen)
    }
}

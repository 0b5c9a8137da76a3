package ru.cyvatix.screen.searchform.rootsearchform.router

import androidx.fragment.app.Fragment
import cyvatix.common.navigation.AppRouter
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.screen.airportselector.AirportPickerFragment
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent
import ru.cyvatix.screen.calendar.CalendarPickerFragment
import ru.cyvatix.screen.results.SearchResultsFragment

/**
 * Opens the screens the search forms lead to, through [AppRouter] in the form's activity. The
 * pickers answer on the bus with the request code they were opened with.
 */
class SearchFormRouter(
    private val mainActivityProvider: MainActivityProvider,
    private val appRouter: AppRouter
) {

    fun openOriginAirportPickerScreen(requestCode: String) =
        openOverlay(AirportPickerFragment.create(requestCode, AirportSelectedEvent.TYPE_ORIGIN))

    fun openDestinationAirportPickerScreen(requestCode: String) =
        openOverlay(AirportPickerFragment.create(requestCode, AirportSelectedEvent.TYPE_DESTINATION))

    /** The calendar marks [selectedDates] and opens at the month of the earliest one ([currentDate] is among them). */
    fun showOpenJawSearchCalendarScreen(minDate: String, selectedDates: List<String>, currentDate: String?, requestCode: String) =
        openOverlay(CalendarPickerFragment.create(requestCode, minDate, selectedDates))

    /** The search has started: the form closes and the searching screen opens in the current tab. */
    fun showSearchingScreen() {
        mainActivityProvider.getActivity() ?: return
        appRouter.closeSearchForm()
        appRouter.openScreen(SearchResultsFragment())
    }

    private fun openOverlay(screen: Fragment) {
        mainActivityProvider.getActivity() ?: return
        appRouter.openOverlay(screen)
    }
}

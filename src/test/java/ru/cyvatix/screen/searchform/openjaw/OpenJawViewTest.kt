/*
 * Drives the open-jaw search form inside a real MainActivity, from its segment rows through the
 * airport picker and calendar overlays to starting a search on the stub server. Each test calls
 * open, which may first store segments for the form to load, registers an Otto listener that
 * records every search-start event and builds the activity. close then unregisters the listener
 * and tears the activity down. The helpers read the current controller and router, so they work
 * only after open. idleUntil and settle turn the main looper while background work lands.
 */
package ru.cyvatix.screen.searchform.openjaw

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import ru.cyvatix.BusProvider
import ru.cyvatix.R
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.Passengers
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.otto_events.search.PassengersChangedEvent
import ru.cyvatix.otto_events.search.SearchStartedSuccessfullyEvent
import ru.cyvatix.otto_events.search.StartOpenJawSearchEvent
import ru.cyvatix.otto_events.search.TripClassSelectedEvent
import ru.cyvatix.repositories.iatasfetcher.IatasFetcherRepository
import ru.cyvatix.screen.airportselector.AirportPickerFragment
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent
import ru.cyvatix.screen.searchform.openjaw.view.OpenJawView
import ru.cyvatix.screen.searchform.rootsearchform.SearchFormFragment
import ru.cyvatix.screen.results.SearchResultsFragment
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

/** The open-jaw form as the Flights tab shows it, with its airport and date pickers and the stub server. */
@RunWith(RobolectricTestRunner::class)
class OpenJawViewTest {

    companion object {
        // before the app starts: its first start's lookups ask it
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            // The stub server starts once for the whole class, before any test builds an activity.
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    /**
     * Set only by open; close and router use it, so every test must call open first.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val app = AppComponent.get()
    /**
     * A getter rather than a stored value, so after controller.recreate() it reads the new
     * activity's router.
     */
    private val router get() = controller.get().appRouter
    /**
     * Filled by the bus listener below; tests count it to tell whether a search was actually
     * started.
     */
    private val started = mutableListOf<SearchStartedSuccessfullyEvent>()
    private val listener = object {
        @Subscribe fun on(e: SearchStartedSuccessfullyEvent) { started += e }
    }

    private fun open(vararg legs: String): OpenJawView {
        // Each leg is "origin destination date" split on spaces, and "-" stands for an empty
        // field: "- - -" stores a segment with all three null, while "LED MOW <date>" stores all
        // three. With no legs nothing is saved and the form starts from its own defaults. Saving
        // must come before the activity is built so the form loads these segments.
        if (legs.isNotEmpty()) app.searchParamsStorage().saveOpenJawSearchParams(SearchParams.Builder().type(SearchParams.TYPE_OPEN_JAW)
            .segments(legs.map { val (from, to, date) = it.split(" ").map { p -> p.takeIf { p != "-" } }; Segment(from, to, date, "city", "city") }).build(), false)
        // Registered before setup so that events posted while the activity starts are recorded
        // too.
        BusProvider.getInstance().register(listener)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().findViewById<OpenJawView>(R.id.open_jaw_view)
        // The segment rows are filled after start, so the view is returned only once at least one
        // row exists.
        idleUntil { rows(view).childCount > 0 }
        return view
    }

    @After
    fun close() {
        BusProvider.getInstance().unregister(listener)
        // Runs the activity through pause, stop and destroy so the next test starts from a fresh
        // MainActivity.
        controller.pause().stop().destroy()
    }

    /**
     * Polls up to 20 seconds: it idles the main looper, then sleeps 20 ms so worker threads can
     * post results, and stops once done() is true.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        // One more idle after the loop delivers anything posted during the last sleep; on a
        // timeout it returns quietly and the next assertion reports the failure.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // lets the io-thread work of a change that shows nothing new land
    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * The container holding one child view per flight segment of the form.
     */
    private fun rows(view: OpenJawView) = view.findViewById<ViewGroup>(R.id.open_jaw_segments)
    /**
     * Looks up a text field in the row-th segment, for example row 0 with R.id.open_jaw_origin for
     * the first flight's origin.
     */
    private fun cell(view: OpenJawView, row: Int, id: Int) = rows(view).getChildAt(row).findViewById<TextView>(id)

    /** Types [query] into the open airport picker and gives the rows it lists. */
    private fun search(query: String): ListView {
        // The picker is shown as the router's overlay, so this call is valid only while a picker
        // is open.
        val picker = router.currentOverlay()!!.requireView()
        picker.findViewById<EditText>(R.id.airport_picker_query).setText(query)
        return picker.findViewById(R.id.airport_picker_list)
    }

    /**
     * Each item's toString is the label the list shows, in the form "City, IATA", for example
     * "Moscow, MOW".
     */
    private fun ListView.texts() = (0 until count).map { getItemAtPosition(it).toString() }

    @Test
    fun segmentsAreAddedAndRemovedDownToTwo() {
        val view = open()
        assertEquals(2, rows(view).childCount)
        view.findViewById<TextView>(R.id.open_jaw_add_segment).performClick()
        idleUntil { rows(view).childCount == 3 }
        assertEquals(3, rows(view).childCount)
        repeat(2) { view.findViewById<TextView>(R.id.open_jaw_remove_segment).performClick() }
        // Nothing new appears after the refused removal, so there is no condition to wait on and
        // settle just lets any pending work finish.
        settle()
        assertEquals(2, rows(view).childCount)
    }

    @Test
    fun flightsTabFormIsFilledThroughThePickersAndSearchStartsOnTheEngine() {
        // The return leg is one month ahead, so the calendar has a month to open on; the first leg
        // is empty and gets filled through the pickers.
        val back = LocalDate.now().plusMonths(1)
        val view = open("- - -", "LED MOW $back")
        assertTrue(router.currentScreen() is SearchFormFragment)

        cell(view, 0, R.id.open_jaw_origin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.currentOverlay() is AirportPickerFragment)
        val empty = router.currentOverlay()!!.requireView().findViewById<TextView>(R.id.airport_picker_empty)
        // A query with no matches shows the picker's empty text; the next query must hide it
        // again.
        search("xyzzy")
        idleUntil { empty.isShown }
        assertEquals("Nothing found", empty.text)
        var list = search("mos")
        idleUntil { list.count > 0 }
        assertFalse(empty.isShown)
        // Sorted before comparing, so only the set of four results is checked, not their order.
        assertEquals(listOf("Domodedovo, DME", "Moscow, MOW", "Sheremetyevo, SVO", "Vnukovo, VKO"), list.texts().sorted())
        // Picking an item closes the overlay and writes the IATA code, not the label, into the
        // field.
        list.performItemClick(null, list.texts().indexOf("Moscow, MOW"), 0)
        idleUntil { cell(view, 0, R.id.open_jaw_origin).text == "MOW" }
        assertNull(router.currentOverlay())

        cell(view, 0, R.id.open_jaw_destination).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list = search("led")
        idleUntil { list.count == 2 }
        list.performItemClick(null, list.texts().indexOf("Saint Petersburg, LED"), 0)
        idleUntil { cell(view, 0, R.id.open_jaw_destination).text == "LED" }
        assertEquals(listOf("MOW", "LED"), listOf(R.id.open_jaw_origin, R.id.open_jaw_destination).map { cell(view, 0, it).text })

        // the calendar opens at the month of the return flight, its date marked
        cell(view, 0, R.id.open_jaw_date).performClick()
        // Waits until the calendar overlay has bound the month view at adapter position 1, the
        // month checked below.
        idleUntil { router.currentOverlay()?.view?.findViewById<RecyclerView>(R.id.calendarRecyclerView)?.findViewHolderForAdapterPosition(1) != null }
        val month = router.currentOverlay()!!.requireView().findViewById<RecyclerView>(R.id.calendarRecyclerView)
            .findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup
        // Child 0 of the month view is skipped; every later child is read as a week of seven day
        // cells. single then requires each day number to appear in exactly one cell.
        val days = (1 until month.childCount).flatMap { week -> (0..6).map { (month.getChildAt(week) as ViewGroup).getChildAt(it) as TextView } }
        assertTrue(days.single { it.text == "${back.dayOfMonth}" }.isSelected)
        days.single { it.text == "1" }.performClick()
        // Choosing day 1 closes the calendar and sets the first flight's date to the first of the
        // return flight's month.
        idleUntil { cell(view, 0, R.id.open_jaw_date).text == "${back.withDayOfMonth(1)}" }
        assertEquals("${back.withDayOfMonth(1)}", cell(view, 0, R.id.open_jaw_date).text)
        assertNull(router.currentOverlay())

        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        // The search runs on the stub engine; exactly one start event and the results screen with
        // proposals show that the button started it once.
        idleUntil { app.searchManager().searchStatus == CyvatixSearchStatus.FINISHED }
        assertEquals(1, started.size)
        assertTrue(router.currentScreen() is SearchResultsFragment)
        assertTrue(app.searchDataRepository().filteredProposals.isNotEmpty())
    }

    @Test
    fun offlineOrInvalidSearchShowsWhyAndStartsNothing() {
        // The first flight is dated after the second, which fails validation once the network
        // check passes.
        val view = open("MOW LED 2030-06-07", "LED MOW 2030-06-03")
        val connectivity = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // With no active network the button only shows a toast; the check is synchronous, so no
        // waiting is needed before reading the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        // The network info is restored first, then the wait runs until the toast has changed from
        // the offline message.
        idleUntil { ShadowToast.getTextOfLatestToast() != "No internet connection" }
        assertEquals("Each flight must be on or after the previous flight's date", ShadowToast.getTextOfLatestToast())
        // Neither rejected tap records a start event or moves the search manager out of IDLE.
        assertTrue(started.isEmpty())
        assertEquals(CyvatixSearchStatus.IDLE, app.searchManager().searchStatus)
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun aFirstStartInGermanyStartsTheFirstFlightFromTheLookedUpCities() {
        // The lookups store their results in IatasFetcherRepository's preferences file; the test
        // reads the same file.
        val iatas = RuntimeEnvironment.getApplication().getSharedPreferences(IatasFetcherRepository.PREFERENCES, Context.MODE_PRIVATE)
        // Waits for both the nearest-city key and the form-destination key before open, so the
        // form builds its first segment from the lookup results.
        idleUntil { iatas.contains(IatasFetcherRepository.KEY_NEAREST_IATA) && iatas.contains(IatasFetcherRepository.KEY_SEARCH_FORM_DESTINATION) }
        val view = open()
        // Berlin, the nearest city and the region's own, to Paris, the nearest abroad; no date; the next flight empty
        assertEquals(listOf("BER", "PAR", "Date", "From"), listOf(cell(view, 0, R.id.open_jaw_origin), cell(view, 0, R.id.open_jaw_destination),
            cell(view, 0, R.id.open_jaw_date), cell(view, 1, R.id.open_jaw_origin)).map { it.text })
    }

    @Test
    fun passengersClassAndThePickedSegmentSurviveRecreation() {
        // Two empty segments, so that the second row's origin can be picked after recreation.
        var view = open("- - -", "- - -")
        // Passengers and trip class reach the form only through bus events; the counts 2, 1 and 0
        // add up to the three passengers in the expected label.
        BusProvider.getInstance().post(PassengersChangedEvent(Passengers(2, 1, 0)))
        BusProvider.getInstance().post(TripClassSelectedEvent("C"))
        val passengers = { view.findViewById<TextView>(R.id.open_jaw_passengers).text.toString() }
        idleUntil { passengers() == "3 passengers, class C" }
        assertEquals("3 passengers, class C", passengers())

        // Opens the picker for the second segment's origin and leaves it open across recreation.
        cell(view, 1, R.id.open_jaw_origin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate the old view is detached, so it is looked up again from the new activity
        // before any cell is read.
        controller.recreate()
        view = controller.get().findViewById(R.id.open_jaw_view)
        idleUntil { rows(view).childCount > 0 }
        assertEquals("3 passengers, class C", passengers())
        // The picker survives recreation and still fills the second segment, which the check on
        // LED in row 1 confirms.
        val list = search("led")
        idleUntil { list.count > 0 }
        list.performItemClick(null, 0, 0)
        idleUntil { cell(view, 1, R.id.open_jaw_origin).text == "LED" }
        // another form's pick changes nothing here
        BusProvider.getInstance().post(AirportSelectedEvent("other_form", Place("city", "AER", "Sochi", "RU", null, listOf("sochi"), true), AirportSelectedEvent.TYPE_ORIGIN))
        settle()
        assertEquals(listOf("From", "LED"), (0..1).map { cell(view, it, R.id.open_jaw_origin).text })
    }

    @Test
    fun startOpenJawSearchEventSearchesLikeTheButton() {
        open("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        // Posting StartOpenJawSearchEvent on the bus follows the same path as tapping the search
        // button, including the move to the results screen.
        BusProvider.getInstance().post(StartOpenJawSearchEvent())
        idleUntil { started.isNotEmpty() }
        assertTrue(router.currentScreen() is SearchResultsFragment)
    }
}

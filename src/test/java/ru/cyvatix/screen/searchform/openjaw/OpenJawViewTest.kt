package ru.cyvatix.screen.searchform.openjaw

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.squareup.otto.Subscribe
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.BusProvider
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.base.R
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.Passengers
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.otto_events.search.PassengersChangedEvent
import ru.cyvatix.otto_events.search.SearchStartedSuccessfullyEvent
import ru.cyvatix.otto_events.search.StartOpenJawSearchEvent
import ru.cyvatix.otto_events.search.TripClassSelectedEvent
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent
import ru.cyvatix.screen.calendar.events.CalendarPickerDateSelectedEvent
import ru.cyvatix.screen.searchform.openjaw.view.OpenJawView
import ru.cyvatix.screen.searchform.rootsearchform.router.RouteScreen
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

/** Stands for the search form screen (not in the build): its view is the open-jaw form. */
class OpenJawFormScreen : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = OpenJawView(inflater.context)
}

@RunWith(RobolectricTestRunner::class)
class OpenJawViewTest {

    private lateinit var controller: ActivityController<MainActivity>
    private val app = AppComponent.get()
    private val started = mutableListOf<SearchStartedSuccessfullyEvent>()
    private val listener = object {
        @Subscribe fun on(e: SearchStartedSuccessfullyEvent) { started += e }
    }

    private fun open(vararg legs: String): OpenJawView {
        if (legs.isNotEmpty()) app.searchParamsStorage().saveOpenJawSearchParams(SearchParams.Builder().type(SearchParams.TYPE_OPEN_JAW)
            .segments(legs.map { val (from, to, date) = it.split(" "); Segment(from, to, date, "city", "city") }).build(), false)
        BusProvider.getInstance().register(listener)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = OpenJawFormScreen()
        controller.get().appRouter.openSearchForm(screen)
        val view = screen.requireView() as OpenJawView
        idleUntil { rows(view).childCount > 0 }
        return view
    }

    @After
    fun close() {
        BusProvider.getInstance().unregister(listener)
        controller.pause().stop().destroy()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // lets the io-thread work of a change that shows nothing new land
    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    private fun rows(view: OpenJawView) = view.findViewById<ViewGroup>(R.id.open_jaw_segments)
    private fun cell(view: OpenJawView, row: Int, id: Int) = rows(view).getChildAt(row).findViewById<TextView>(id)
    private fun overlay() = controller.get().appRouter.currentOverlay() as RouteScreen

    @Test
    fun segmentsAreAddedAndRemovedDownToTwo() {
        val view = open()
        assertEquals(2, rows(view).childCount)
        view.findViewById<TextView>(R.id.open_jaw_add_segment).performClick()
        idleUntil { rows(view).childCount == 3 }
        assertEquals(3, rows(view).childCount)
        repeat(2) { view.findViewById<TextView>(R.id.open_jaw_remove_segment).performClick() }
        settle()
        assertEquals(2, rows(view).childCount)
    }

    @Test
    fun airportAndDateEventsFillTheSegmentThePickerWasOpenedFor() {
        val view = open()
        cell(view, 1, R.id.open_jaw_destination).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val code = overlay().requestCode
        assertEquals(RouteScreen.ROUTE_AIRPORT_PICKER, overlay().route)
        val led = Place("city", "LED", "St Petersburg", "RU", "LED", listOf("led"), true)
        BusProvider.getInstance().post(AirportSelectedEvent("other_form", led, AirportSelectedEvent.TYPE_DESTINATION))
        BusProvider.getInstance().post(AirportSelectedEvent(code, led, AirportSelectedEvent.TYPE_DESTINATION))
        idleUntil { cell(view, 1, R.id.open_jaw_destination).text == "LED" }
        assertEquals("LED", cell(view, 1, R.id.open_jaw_destination).text)
        assertEquals("To", cell(view, 0, R.id.open_jaw_destination).text)
        BusProvider.getInstance().post(AirportSelectedEvent("other_form", led.copy(code = "AER"), AirportSelectedEvent.TYPE_DESTINATION))
        settle()
        assertEquals("LED", cell(view, 1, R.id.open_jaw_destination).text)

        cell(view, 0, R.id.open_jaw_date).performClick()
        idleUntil { overlay().route == RouteScreen.ROUTE_CALENDAR }
        BusProvider.getInstance().post(CalendarPickerDateSelectedEvent(overlay().requestCode, "2030-06-03"))
        idleUntil { cell(view, 0, R.id.open_jaw_date).text == "2030-06-03" }
        assertEquals("2030-06-03", cell(view, 0, R.id.open_jaw_date).text)
        assertEquals("Date", cell(view, 1, R.id.open_jaw_date).text)
    }

    @Test
    fun offlineOrInvalidSearchShowsWhyAndStartsNothing() {
        val view = open("MOW LED 2030-06-07", "LED MOW 2030-06-03")
        val connectivity = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != "No internet connection" }
        assertEquals("Each flight must be on or after the previous flight's date", ShadowToast.getTextOfLatestToast())
        assertTrue(started.isEmpty())
        assertEquals(CyvatixSearchStatus.IDLE, app.searchManager().searchStatus)
    }

    @Test
    fun validFormStartsTheSearchOnTheEngineAndOpensSearching() {
        app.devSettings().customSearchHost.set(StubServer.start(ServerSocket(0).use { it.localPort }))
        val view = open("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        view.findViewById<TextView>(R.id.open_jaw_search).performClick()
        idleUntil { app.searchManager().searchStatus == CyvatixSearchStatus.FINISHED }
        assertEquals(1, started.size)
        assertEquals(RouteScreen.ROUTE_SEARCHING, (controller.get().appRouter.currentScreen() as RouteScreen).route)
        assertEquals(CyvatixSearchStatus.FINISHED, app.searchManager().searchStatus)
        assertTrue(app.searchDataRepository().filteredProposals.isNotEmpty())
    }

    @Test
    fun passengersClassAndThePickedSegmentSurviveRecreation() {
        var view = open()
        BusProvider.getInstance().post(PassengersChangedEvent(Passengers(2, 1, 0)))
        BusProvider.getInstance().post(TripClassSelectedEvent("C"))
        val passengers = { view.findViewById<TextView>(R.id.open_jaw_passengers).text.toString() }
        idleUntil { passengers() == "3 passengers, class C" }
        assertEquals("3 passengers, class C", passengers())

        cell(view, 1, R.id.open_jaw_origin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val code = overlay().requestCode
        controller.recreate()
        view = controller.get().findViewById(R.id.open_jaw_view)
        idleUntil { rows(view).childCount > 0 }
        assertEquals("3 passengers, class C", passengers())
        BusProvider.getInstance().post(AirportSelectedEvent(code, Place("city", "LED", "St Petersburg", "RU", "LED", listOf("led"), true), AirportSelectedEvent.TYPE_ORIGIN))
        idleUntil { cell(view, 1, R.id.open_jaw_origin).text == "LED" }
        assertEquals(listOf("From", "LED"), (0..1).map { cell(view, it, R.id.open_jaw_origin).text })
    }

    @Test
    fun startOpenJawSearchEventSearchesLikeTheButton() {
        app.devSettings().customSearchHost.set(StubServer.start(ServerSocket(0).use { it.localPort }))
        open("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        BusProvider.getInstance().post(StartOpenJawSearchEvent())
        idleUntil { started.isNotEmpty() }
        assertEquals(RouteScreen.ROUTE_SEARCHING, (controller.get().appRouter.currentScreen() as RouteScreen).route)
    }
}

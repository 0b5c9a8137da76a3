/*
 * Tests SearchManager end to end against a local stub search engine: status at the end, the order
 * of Otto bus events, the filtered and sorted results, airport-only counting, the no-results case,
 * error codes and cancelling. The stub server starts once per class on a free port, and each test
 * points the app's custom search host at it. It also registers a listener that records the four
 * event types in arrival order. Searches run on background work, so the tests poll while idling
 * the main looper until the status leaves SEARCHING.
 */
package ru.cyvatix.search

import android.os.Looper
import java.net.ServerSocket
import com.squareup.otto.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.otto_events.NoResultsEvent
import ru.cyvatix.otto_events.SearchErrorEvent
import ru.cyvatix.otto_events.SearchFinishedEvent
import ru.cyvatix.otto_events.SearchFoundTicketsCountChangedEvent
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SearchManagerTest {

    companion object {
        /**
         * The base address StubServer.start returns, shared by every test in the class.
         */
        private lateinit var engine: String

        // on a free port, given to the app as the developers' custom search host
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            engine = StubServer.start(ServerSocket(0).use { it.localPort })
        }
    }

    private val manager = AppComponent.get().searchManager()
    /**
     * JUnit makes a new instance per test, so each test starts with an empty event list.
     */
    private val events = mutableListOf<Any>()
    private val listener = object {
        @Subscribe fun on(e: SearchFoundTicketsCountChangedEvent) { events += e }
        @Subscribe fun on(e: SearchFinishedEvent) { events += e }
        @Subscribe fun on(e: NoResultsEvent) { events += e }
        @Subscribe fun on(e: SearchErrorEvent) { events += e }
    }

    @Before
    fun setUp() {
        // Set before each test because the error test points the host at an unreachable port.
        AppComponent.get().devSettings().customSearchHost.set(engine)
        AppComponent.get().eventBus().register(listener)
    }

    @After
    fun unregister() = AppComponent.get().eventBus().unregister(listener)

    // MOW is a city (all of its airports: a metropolis search), SVO an airport
    private fun params(vararg legs: String) = SearchParams.Builder().segments(legs.map {
        val (from, to, date) = it.split(" ")
        Segment(from, to, date, if (from == "SVO") "airport" else "city", "city")
    }).build()

    /**
     * Polls for up to 20 s, running posted main-thread work and sleeping 20 ms between checks so
     * background threads make progress. One last idle flushes callbacks posted just before done
     * turned true. A timeout does not fail here; the caller's assertions do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun search(params: SearchParams, needFilterAvia: Boolean = false): CyvatixSearchStatus {
        manager.prepareAndStartSearch(params, SearchSource.SearchForm, needFilterAvia)
        // Waits only for the status to leave SEARCHING, so FINISHED, ERROR and CANCELED all end
        // the wait.
        idleUntil { manager.searchStatus != CyvatixSearchStatus.SEARCHING }
        return manager.searchStatus
    }

    @Test
    fun searchPostsCountsThenFinishesWithSortedResults() {
        assertEquals(CyvatixSearchStatus.FINISHED, search(params("MOW LED 2030-06-03", "LED MOW 2030-06-07")))

        val counts = events.filterIsInstance<SearchFoundTicketsCountChangedEvent>()
        // There must be at least two count events, and the count never drops between any two in a
        // row.
        assertTrue(counts.size > 1 && counts.zipWithNext().all { (a, b) -> b.ticketCount >= a.ticketCount })
        assertTrue(events.last() is SearchFinishedEvent)
        val results = AppComponent.get().searchDataRepository().filteredProposals
        assertTrue(results.size > 1)
        // Filtered results must already be in ascending order of totalPriceWithFilters.
        assertEquals(results.sortedBy { it.totalPriceWithFilters }, results)
        // the hidden gate 104 is gone; the cheapest ticket has the engine's badge
        assertTrue(results.none { "104" in it.terms })
        assertEquals(listOf("cheapest"), results.first().badges)
        assertTrue(manager.isSearchLaunched)
    }

    @Test
    fun airportSearchCountsOnlyTicketsFromThatAirport() {
        search(params("SVO LED 2030-06-03"))
        val last = events.filterIsInstance<SearchFoundTicketsCountChangedEvent>().last()
        val data = AppComponent.get().searchDataRepository().getSearchData()!!
        // The last count equals the proposals whose first flight leaves SVO, which must be fewer
        // than all proposals returned for the search.
        assertEquals(data.proposals.count { it.segments[0].flights[0].departure == "SVO" }, last.ticketCount)
        assertTrue(last.ticketCount < data.proposals.size)
    }

    @Test
    fun routeWithoutFaresEndsWithNoResults() {
        // A route the stub has no fares for ends in ERROR with the no-results flag set, and only
        // NoResultsEvent is posted.
        assertEquals(CyvatixSearchStatus.ERROR, search(params("KZN AER 2030-06-03")))
        assertTrue(manager.isSearchFinishedWithNoResults)
        assertTrue(events.single() is NoResultsEvent)
    }

    @Test
    fun directOnlyPresetLeavesDirectProposals() {
        search(params("MOW LED 2030-06-03"), needFilterAvia = true)
        val data = AppComponent.get().searchDataRepository()
        // The raw results include connecting proposals, so the check below shows that the preset
        // removed them.
        assertTrue(data.getSearchData()!!.proposals.any { it.maxStops > 0 })
        assertTrue(data.filteredProposals.isNotEmpty() && data.filteredProposals.all { it.maxStops == 0 })
    }

    @Test
    fun serverErrorAndUnreachableHostEndIn43And35() {
        search(params("MOW LED 2030-02-30")) // the engine refuses the date: HTTP 400
        // A refused request must give exactly one error event, with code 43.
        assertEquals(43, (events.single() as SearchErrorEvent).errorCode)

        events.clear()
        // Port 1 on localhost is expected to refuse the connection; that case gives code 35 and
        // does not count as no results.
        AppComponent.get().devSettings().customSearchHost.set("http://127.0.0.1:1")
        assertEquals(CyvatixSearchStatus.ERROR, search(params("MOW LED 2030-06-03")))
        assertEquals(35, (events.single() as SearchErrorEvent).errorCode)
        assertFalse(manager.isSearchFinishedWithNoResults)
    }

    @Test
    fun stopDuringSearchCancelsIt() {
        manager.prepareAndStartSearch(params("MOW LED 2030-06-03"), SearchSource.SearchForm)
        // Stops as soon as the first event arrives, so the search is still running.
        idleUntil { events.isNotEmpty() }
        manager.stopSearch()
        assertEquals(CyvatixSearchStatus.CANCELED, manager.searchStatus)
        assertFalse(manager.isSearchLaunched)

        val seen = events.toList()
        // About one second of idling, 25 rounds of 40 ms; no late event may be posted and the
        // status must stay CANCELED.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        assertEquals(seen, events)
        assertEquals(CyvatixSearchStatus.CANCELED, manager.searchStatus)
    }
}

/*
 * Helpers that run a real search through the local stub engine for screen tests, either directly
 * through SearchManager or by tapping Search on the Flights tab's form. The stub server starts
 * lazily once, and each call points the app's custom search host at it first. Every helper waits
 * by idling the main looper while polling a condition.
 */
package ru.cyvatix.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.net.ServerSocket
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.base.R
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.results.SearchResultsFragment
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

/** Runs a search through the stub engine as SearchManagerTest does; legs are "FROM TO yyyy-MM-dd" between cities. */
object StubEngineSearch {

    /**
     * Started on first access and then kept for the whole JVM, since the holder is an object.
     */
    private val engine by lazy { StubServer.start(ServerSocket(0).use { it.localPort }) }

    /**
     * Polls for up to 20 s, idling the main looper and sleeping 20 ms between checks. It ends with
     * one more idle and never fails by itself.
     */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun segments(legs: Array<out String>) = legs.map {
        val (from, to, date) = it.split(" ")
        // Both ends of every leg are typed as cities.
        Segment(from, to, date, Segment.TYPE_CITY, Segment.TYPE_CITY)
    }

    fun search(vararg legs: String): SearchData {
        AppComponent.get().devSettings().customSearchHost.set(engine)
        val manager = AppComponent.get().searchManager()
        manager.prepareAndStartSearch(SearchParams.Builder().segments(segments(legs)).build(), SearchSource.SearchForm)
        idleUntil { manager.searchStatus != CyvatixSearchStatus.SEARCHING }
        // Throws IllegalStateException unless the search finished, including when the 20 s wait
        // ran out.
        check(manager.searchStatus == CyvatixSearchStatus.FINISHED)
        return AppComponent.get().searchDataRepository().getSearchData()!!
    }

    /** Starts MainActivity with the Flights tab's form holding these legs and taps Search: gives the screen it opens. */
    fun searchFromTheForm(vararg legs: String): View {
        val app = AppComponent.get()
        app.devSettings().customSearchHost.set(engine)
        // The legs are stored as saved open-jaw parameters before the activity starts, so the form
        // is built holding them.
        app.searchParamsStorage().saveOpenJawSearchParams(SearchParams.Builder().type(SearchParams.TYPE_OPEN_JAW).segments(segments(legs)).build(), false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the form shows one row per leg before it taps Search.
        idleUntil { activity.findViewById<ViewGroup>(R.id.open_jaw_segments).childCount == legs.size }
        activity.findViewById<View>(R.id.open_jaw_search).performClick()
        idleUntil { app.appRouter().currentScreen() is SearchResultsFragment }
        return app.appRouter().currentScreen()!!.requireView()
    }

    /**
     * Unlike search, this does not start anything: it waits for the running search to reach
     * FINISHED or ERROR.
     */
    fun idleUntilTheSearchEnds() = AppComponent.get().searchManager().let { manager ->
        idleUntil { manager.searchStatus == CyvatixSearchStatus.FINISHED || manager.searchStatus == CyvatixSearchStatus.ERROR }
    }
}

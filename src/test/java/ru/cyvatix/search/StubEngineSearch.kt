package ru.cyvatix.search

import android.os.Looper
import java.net.ServerSocket
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import stubs.server.StubServer

/** Runs a search through the stub engine as SearchManagerTest does; legs are "FROM TO yyyy-MM-dd" between cities. */
object StubEngineSearch {

    private val engine by lazy { StubServer.start(ServerSocket(0).use { it.localPort }) }

    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun search(vararg legs: String): SearchData {
        AppComponent.get().devSettings().customSearchHost.set(engine)
        val manager = AppComponent.get().searchManager()
        manager.prepareAndStartSearch(SearchParams.Builder().segments(legs.map {
            val (from, to, date) = it.split(" ")
            Segment(from, to, date, Segment.TYPE_CITY, Segment.TYPE_CITY)
        }).build(), SearchSource.SearchForm)
        idleUntil { manager.searchStatus != CyvatixSearchStatus.SEARCHING }
        check(manager.searchStatus == CyvatixSearchStatus.FINISHED)
        return AppComponent.get().searchDataRepository().getSearchData()!!
    }
}

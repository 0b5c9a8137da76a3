/*
 * Builds the analytics events for searches and sends them through the statistics tracker.
 * Incorrect-proposal counts and network errors pile up across calls until resetData clears them,
 * so a caller resets between searches and then sends the finished event, which reads both. The
 * finished event takes its timing, ticket count and error code from a SearchInfo the caller passes
 * in. Null values are dropped before sending, so an absent route or error simply leaves its key
 * out.
 */
package ru.cyvatix.search.stats

import android.os.SystemClock
import cyvatix.common.statistics.api.StatisticsTracker
import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.search.SearchInfo

/**
 * Statistics of searches: a started event, and a finished one with how the search ended, its
 * timing, the tickets found, and the incorrect proposals and network errors seen while it ran.
 */
@Singleton
class SearchStatisticsInteractor @Inject constructor(private val statisticsTracker: StatisticsTracker) {

    /**
     * Counts add up across updateSearchIncorrectProposals calls; only resetData sets them back to
     * zero.
     */
    private var incorrectProposals = 0
    private val networkErrors = mutableListOf<String>()

    @Synchronized
    fun updateSearchIncorrectProposals(count: Int) {
        incorrectProposals += count
    }

    @Synchronized
    fun setNetworkError(error: String) {
        networkErrors += error
    }

    @Synchronized
    fun resetData() {
        incorrectProposals = 0
        networkErrors.clear()
    }

    fun sendSearchStartedEvent(searchParams: SearchParams, searchSource: SearchSource) {
        track("search_started", route(searchParams) + ("source" to searchSource.searchParamsSource))
    }

    /**
     * Uses the same lock as the updating methods, so the counts it reads are never half-reset;
     * toList sends a copy of the errors, not the live list.
     */
    @Synchronized
    fun sendSearchFinishedEvent(
        error: Throwable?,
        searchParams: SearchParams?,
        status: CyvatixSearchStatus,
        searchInfo: SearchInfo,
        noResults: Boolean,
    ) {
        // Example: start at 1000 with no finish recorded and a current uptime of 5000 gives
        // duration_ms 4000; a start of zero gives a duration of 0.
        val end = if (searchInfo.finishTime > 0) searchInfo.finishTime else SystemClock.uptimeMillis()
        track(
            "search_finished",
            route(searchParams) + mapOf(
                "status" to status.name,
                "no_results" to noResults,
                "duration_ms" to if (searchInfo.startTime > 0) end - searchInfo.startTime else 0,
                "tickets" to searchInfo.ticketCount,
                "min_price" to searchInfo.minPrice,
                "error_code" to searchInfo.errorCode,
                "error" to error?.javaClass?.simpleName,
                "incorrect_proposals" to incorrectProposals,
                "network_errors" to networkErrors.toList(),
            )
        )
    }

    /**
     * Each segment becomes "origin-destination date", joined by spaces, so a round trip reads "A-B
     * d1 B-A d2"; with null params or segments the route is null and is later dropped.
     */
    private fun route(searchParams: SearchParams?): Map<String, Any?> =
        mapOf("route" to searchParams?.segments?.joinToString(" ") { "${it.origin}-${it.destination} ${it.date}" })

    private fun track(event: String, params: Map<String, Any?>) {
        // Drops null values so the tracker gets a map with non-null values only; the !! cannot
        // fail after that filter.
        statisticsTracker.trackEvent(event, params.filterValues { it != null }.mapValues { it.value!! })
    }
}

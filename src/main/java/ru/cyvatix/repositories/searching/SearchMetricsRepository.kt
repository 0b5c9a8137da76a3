package ru.cyvatix.repositories.searching

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.core.search.`object`.SearchData

/**
 * Figures of the last search's results: cheapest unified price, shortest and longest total
 * flight time (minutes), and how many proposals are direct.
 */
@Singleton
class SearchMetricsRepository @Inject constructor() {

    data class Metrics(val minPrice: Long, val minDuration: Int, val maxDuration: Int, val directCount: Int)

    @Volatile
    var metrics: Metrics? = null
        private set

    fun calculateMetrics(searchData: SearchData) {
        val proposals = searchData.proposals
        val durations = proposals.map { p -> p.segments.sumOf { it.duration } }
        metrics = Metrics(
            minPrice = proposals.flatMap { p -> p.terms.values.flatMap { it.values } }.minOfOrNull { it.unifiedPrice } ?: 0,
            minDuration = durations.minOrNull() ?: 0,
            maxDuration = durations.maxOrNull() ?: 0,
            directCount = proposals.count { it.maxStops == 0 },
        )
    }
}

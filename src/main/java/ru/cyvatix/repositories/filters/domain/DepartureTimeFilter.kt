package ru.cyvatix.repositories.filters.domain

import com.ixdelia.filters.base.Filter
import ru.cyvatix.core.search.`object`.Proposal

/**
 * Leaves proposals whose first flight of [segment] departs within the params, in minutes from
 * midnight. The initial params span the earliest to the latest departure found.
 */
class DepartureTimeFilter(val segment: Int, proposals: List<Proposal>) : Filter<Proposal, DepartureTimeFilter.Params>() {

    data class Params(override val start: Int, override val endInclusive: Int) : ClosedRange<Int>

    init {
        val times = proposals.map { departure(it) }
        val range = if (times.isEmpty()) Params(0, 24 * 60) else Params(times.minOrNull()!!, times.maxOrNull()!!)
        setUp(range, if (range.start < range.endInclusive) State.AVAILABLE else State.UNAVAILABLE)
    }

    override fun filter(items: List<Proposal>): List<Proposal> = items.filter { departure(it) in params }

    private fun departure(proposal: Proposal) = proposal.segments[segment].flights[0].departureMinutes
}

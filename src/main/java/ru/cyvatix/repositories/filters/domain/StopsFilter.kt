package ru.cyvatix.repositories.filters.domain

import com.ixdelia.filters.base.Filter
import ru.cyvatix.core.search.`object`.Proposal

/**
 * Leaves proposals with at most [getParams] stops in every segment; 0 leaves direct flights only.
 */
class StopsFilter(proposals: List<Proposal>) : Filter<Proposal, Int>() {

    init {
        val maxStops = proposals.maxOfOrNull { it.maxStops } ?: 0
        setUp(maxStops, if (maxStops > 0) State.AVAILABLE else State.UNAVAILABLE)
    }

    override fun filter(items: List<Proposal>): List<Proposal> = items.filter { it.maxStops <= params }
}

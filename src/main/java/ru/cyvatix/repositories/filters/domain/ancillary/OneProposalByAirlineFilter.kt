package ru.cyvatix.repositories.filters.domain.ancillary

import com.ixdelia.filters.base.Filter
import ru.cyvatix.core.search.`object`.Proposal

/**
 * Keeps only the cheapest proposal (by its price with filters) of each validating airline, in the
 * order the proposals came.
 */
class OneProposalByAirlineFilter : Filter<Proposal, Unit>() {

    override fun filter(items: List<Proposal>): List<Proposal> {
        val cheapest = items.groupBy { it.validatingCarrier }.values.map { group -> group.minByOrNull { it.totalPriceWithFilters } }
        return items.filter { it in cheapest }
    }
}

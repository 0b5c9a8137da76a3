package ru.cyvatix.repositories.filters

import com.ixdelia.filters.base.Filter
import java.util.LinkedHashMap
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.Terms
import ru.cyvatix.repositories.filters.domain.filtering.FiltersResult

/**
 * The filters of one search's results, each for a segment or for all of them (-1).
 */
class TicketFilters(private val filters: List<Pair<Int, Filter<Proposal, *>>>) {

    /** The first filter of the class for the segment; -1 matches any segment. */
    fun <T : Filter<*, *>> findFilter(cls: Class<T>, segment: Int): T? =
        filters.firstOrNull { (s, filter) -> cls.isInstance(filter) && (segment == -1 || s == segment) }
            ?.let { cls.cast(it.second) }

    /**
     * Gives each proposal its gates' cheapest terms, cheapest gate first, and that price as its
     * total, then runs the filters in turn.
     */
    fun apply(proposals: List<Proposal>): FiltersResult {
        var result = proposals.filter { fillFilteredPrices(it) }
        filters.forEach { (_, filter) -> result = filter.apply(result) }
        return FiltersResult(result, proposals.size)
    }

    private fun fillFilteredPrices(proposal: Proposal): Boolean {
        val cheapest = proposal.terms.mapNotNull { (gate, terms) -> terms.values.minByOrNull { it.unifiedPrice }?.let { gate to it } }
            .sortedBy { it.second.unifiedPrice }
        if (cheapest.isEmpty()) return false
        proposal.setFilteredNativePrices(cheapest.toMap(LinkedHashMap<String, Terms>()))
        proposal.setTotalPriceWithFilters(cheapest[0].second.unifiedPrice)
        return true
    }
}

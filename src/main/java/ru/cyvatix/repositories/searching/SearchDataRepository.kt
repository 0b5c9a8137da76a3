package ru.cyvatix.repositories.searching

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.repositories.filters.domain.filtering.FiltersResult

/**
 * The last finished search's data, the proposals its filters leave, cheapest first, and the ticket
 * chosen to buy.
 */
@Singleton
class SearchDataRepository @Inject constructor() {

    @Volatile
    private var searchData: SearchData? = null

    @Volatile
    var filteredProposals: List<Proposal> = emptyList()
        private set

    /** The ticket whose offer the purchase browser opens. */
    @Volatile
    var chosenProposal: Proposal? = null

    fun getSearchData(): SearchData? = searchData

    fun setSearchData(searchData: SearchData) {
        this.searchData = searchData
    }

    fun resetData() {
        searchData = null
        filteredProposals = emptyList()
        chosenProposal = null
    }

    /**
     * Drops the terms of gates the data marks hidden or does not know, and the proposals left
     * without terms.
     */
    fun removeHiddenGatesFromProposals(proposals: List<Proposal>): List<Proposal> {
        val gates = searchData?.gatesInfo.orEmpty()
        return proposals.mapNotNull { proposal ->
            val visible = proposal.terms.filterKeys { gates[it]?.isHidden == false }
            when {
                visible.isEmpty() -> null
                visible.size == proposal.terms.size -> proposal
                else -> Proposal(proposal.sign, proposal.validatingCarrier, proposal.segments, LinkedHashMap(visible))
            }
        }
    }

    /** Stores the proposals sorted by price with filters, then by total flight time. */
    fun setFiltersResultAndApplySort(filtersResult: FiltersResult) {
        filteredProposals = filtersResult.proposals.sortedWith(
            compareBy<Proposal> { it.totalPriceWithFilters }.thenBy { p -> p.segments.sumOf { it.duration } }
        )
    }
}

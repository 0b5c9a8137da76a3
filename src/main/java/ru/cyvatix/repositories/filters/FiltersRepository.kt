package ru.cyvatix.repositories.filters

import com.ixdelia.filters.base.Filter
import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.preferences.DevSettings
import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter
import ru.cyvatix.repositories.filters.domain.StopsFilter
import ru.cyvatix.repositories.filters.domain.ancillary.OneProposalByAirlineFilter

/**
 * The filters of the last search's results: stops, departure time per segment, and one proposal
 * per airline (a developer setting). Presets waiting in [FilterPresetsRepository] are applied when
 * the filters are built ("filter_stops": the most stops allowed).
 */
@Singleton
class FiltersRepository @Inject constructor(
    private val filterPresetsRepository: FilterPresetsRepository,
    private val devSettings: DevSettings,
) {

    @Volatile
    private var ticketFilters = TicketFilters(emptyList())

    @Volatile
    private var oneAirportResultsEmpty = false

    fun getTicketFilters(): TicketFilters = ticketFilters

    /** True when no proposal lands at exactly the airports searched for. */
    fun isOneAirportResultsEmpty(): Boolean = oneAirportResultsEmpty

    fun createFilters(searchParams: SearchParams, searchData: SearchData) {
        val proposals = searchData.proposals
        val stops = StopsFilter(proposals)
        val filters = mutableListOf<Pair<Int, Filter<Proposal, *>>>(-1 to stops)
        searchParams.segments.indices.forEach { filters += it to DepartureTimeFilter(it, proposals) }
        filters += -1 to OneProposalByAirlineFilter().apply { isEnabled = devSettings.showOneProposalForEachAirline.get() }
        filterPresetsRepository.takePresets()[PRESET_STOPS]?.toIntOrNull()?.let { stops.params = it }
        ticketFilters = TicketFilters(filters)
        oneAirportResultsEmpty = proposals.none { it.isContainsIatas(searchParams.segments) }
    }

    companion object {
        const val PRESET_STOPS = "filter_stops"
    }
}

package ru.cyvatix.screen.results

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.filters.TicketFilters
import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter
import ru.cyvatix.screen.results.viewmodel.ResultItem
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel.ScheduleViewModel
import ru.cyvatix.utils.Price

/**
 * What the results screen makes of a finished search: its list (the direct-flight suggestions, then
 * the tickets), its prices in the chosen currency ([price]) and the departure-time filters.
 */
object SearchResultsItems {

    /** A price of the search (unified currency), in the chosen currency, as the results show it. */
    fun price(unifiedPrice: Long): Price = AppComponent.get().currencyRatesRepository().inChosenCurrency(unifiedPrice)

    /** The results list: the search's direct-flight suggestions, when it has direct flights, then [tickets]. */
    fun items(data: SearchData, tickets: List<Proposal>): List<ResultItem> =
        listOfNotNull(directFlightsSuggestions(data).takeIf { it.isNotEmpty() }?.let { ResultItem.DirectFlightsSuggestionViewModel(it) }) +
            tickets.map { ResultItem.TicketViewModel(it, carrierName(data, it.validatingCarrier)) }

    private fun carrierName(data: SearchData, carrier: String) = data.airlines[carrier]?.name ?: carrier

    /**
     * One suggestion per carrier of the search's direct proposals, cheapest first: the carrier's
     * cheapest proposal with its first flight, price and dates (the return is the last segment's),
     * and the departure and return times of all of the carrier's direct proposals, earliest first.
     */
    fun directFlightsSuggestions(data: SearchData): List<SuggestionItemViewModel> =
        data.proposals.filter { it.maxStops == 0 }.groupBy { it.validatingCarrier }.map { (carrier, direct) ->
            val best = direct.minByOrNull { it.totalPriceWithFilters }!!
            val flights = best.segments.map { it.flights.first() }
            val schedule = direct.map { proposal ->
                val times = proposal.segments.map { LocalTime.parse(it.flights.first().departureTime) }
                ScheduleViewModel(times.first(), times.drop(1).lastOrNull())
            }
            SuggestionItemViewModel(
                best.sign,
                flights.first(),
                carrierName(data, carrier),
                price(best.totalPriceWithFilters),
                LocalDate.parse(flights.first().departureDate),
                flights.drop(1).lastOrNull()?.let { LocalDate.parse(it.departureDate) },
                schedule.distinct().sortedWith(compareBy({ it.departureTime }, { it.returnTime }))
            )
        }.sortedBy { it.price.value }

    /** The departure-time filter of each segment, in segment order. */
    fun departureTimeFilters(filters: TicketFilters): List<DepartureTimeFilter> =
        generateSequence(0) { it + 1 }.map { filters.findFilter(DepartureTimeFilter::class.java, it) }
            .takeWhile { it != null }.filterNotNull().toList()
}

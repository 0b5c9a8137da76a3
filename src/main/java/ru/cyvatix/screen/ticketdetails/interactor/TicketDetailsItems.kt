/*
 * Shared builders for both details screens. gatePrices is the core: each gate's lowest unified
 * price across its terms, cheapest first, which bestPrice, agencies and both buy buttons read.
 * Prices are shown by converting through the app's currency rates into the chosen currency.
 */
package ru.cyvatix.screen.ticketdetails.interactor

import org.threeten.bp.LocalDate
import ru.cyvatix.core.search.`object`.GateData
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel
import ru.cyvatix.screen.ticketdetails.model.TicketTitleModel
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsAgencyItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsSegmentItem
import ru.cyvatix.utils.PriceUtil

/**
 * What both details screens make of a proposal: its segments, its agencies cheapest first, its
 * title; prices are in the unified currency, shown in the chosen one.
 */
object TicketDetailsItems {

    /**
     * Reaches the rates through the static AppComponent, so the app component must be set up
     * before any price is formatted.
     */
    fun formatPrice(price: Long): String =
        PriceUtil.formatPriceWithCurrency(AppComponent.get().currencyRatesRepository().inChosenCurrency(price))

    /** Each gate's cheapest price, cheapest gate first. */
    fun gatePrices(proposal: Proposal): List<Pair<String, Long>> =
        proposal.terms.mapNotNull { (gate, terms) -> terms.values.minOfOrNull { it.unifiedPrice }?.let { gate to it } }
            .sortedBy { it.second }

    /**
     * Terms {A: {500, 450}, B: {400}} give gate prices [(B, 400), (A, 450)], so 400; a gate with
     * no terms is dropped by gatePrices, and with no priced gate at all this gives 0.
     */
    fun bestPrice(proposal: Proposal): Long = gatePrices(proposal).firstOrNull()?.second ?: 0

    fun segments(proposal: Proposal): List<TicketDetailsItem> = proposal.segments.map { segment ->
        TicketDetailsSegmentItem(SegmentViewModel(segment), segment.flights.map {
            "${it.airline} ${it.number}: ${it.departure} ${it.departureDate} ${it.departureTime} → ${it.arrival}"
        })
    }

    /**
     * Rows follow gatePrices' order, and a gate missing from the map is named by its id.
     */
    fun agencies(proposal: Proposal, gates: Map<String, GateData>): List<TicketDetailsItem> =
        gatePrices(proposal).map { (gate, price) -> TicketDetailsAgencyItem(gate, gates[gate]?.label ?: gate, formatPrice(price)) }

    fun title(proposal: Proposal, isComplex: Boolean): TicketTitleModel {
        val first = proposal.segments.first().flights
        // For a simple ticket both ends come from the first segment, so a round trip is titled by
        // its outbound leg; a complex one ends where its last segment lands.
        val last = if (isComplex) proposal.segments.last().flights else first
        return TicketTitleModel(first.first().departure, last.last().arrival, isComplex)
    }

    /** Whether the ticket's first flight left before today. */
    fun isOutdated(proposal: Proposal): Boolean =
        LocalDate.parse(proposal.segments.first().flights.first().departureDate).isBefore(LocalDate.now())

    /**
     * The price is passed in already formatted, so the text shows whatever the screen's model
     * shows.
     */
    fun shareText(title: TicketTitleModel, proposal: Proposal, price: String): String =
        "${title.origin} – ${title.destination}, ${proposal.segments.first().flights.first().departureDate}: $price"
}

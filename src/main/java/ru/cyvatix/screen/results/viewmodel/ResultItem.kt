package ru.cyvatix.screen.results.viewmodel

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import ru.cyvatix.core.search.`object`.Flight
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.utils.Price

/** Items of the search results list. */
sealed class ResultItem {

    /** A ticket and the name of its validating carrier. */
    data class TicketViewModel(val proposal: Proposal, val carrier: String) : ResultItem()

    /** A block of direct-flight suggestions, one card per carrier. */
    data class DirectFlightsSuggestionViewModel(val items: List<SuggestionItemViewModel>) : ResultItem() {

        /**
         * One suggestion: the carrier of [flight], the proposal's price, its dates and the departure/return
         * times of the carrier's direct proposals.
         */
        data class SuggestionItemViewModel(
            val proposalId: String,
            val flight: Flight,
            val carrierAlias: String,
            val price: Price,
            val departureDate: LocalDate,
            val returnDate: LocalDate?,
            val schedule: List<ScheduleViewModel>
        ) {
            data class ScheduleViewModel(val departureTime: LocalTime?, val returnTime: LocalTime?)
        }
    }
}

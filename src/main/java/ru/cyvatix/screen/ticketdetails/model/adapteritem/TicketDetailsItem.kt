package ru.cyvatix.screen.ticketdetails.model.adapteritem

import org.threeten.bp.LocalTime
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel

/** A row of the ticket details list. */
sealed class TicketDetailsItem

/** One segment of the ticket: its summary and a line per flight. */
data class TicketDetailsSegmentItem(val segment: SegmentViewModel, val flights: List<String>) : TicketDetailsItem()

/** An agency selling the ticket, with its price. */
data class TicketDetailsAgencyItem(val gateId: String, val name: String, val price: String) : TicketDetailsItem()

/** The other departure times of the ticket's first flight; [selectedPosition] is the shown one. */
data class TicketDetailsFlightsScheduleItem(
    val items: List<ScheduleItemViewModel>,
    val selectedPosition: Int
) : TicketDetailsItem() {

    /** A departure time; [id] is the sign of the proposal that departs then. */
    data class ScheduleItemViewModel(val id: String, val time: LocalTime, val priceDiff: String, val state: ItemState) {
        enum class ItemState { UNAVAILABLE, SAME_PRICE, LOW_PRICE, HIGH_PRICE }
    }
}

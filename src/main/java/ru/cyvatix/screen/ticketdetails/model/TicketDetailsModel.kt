package ru.cyvatix.screen.ticketdetails.model

import ru.cyvatix.screen.ticketdetails.model.adapteritem.SubscribeState
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsItem

/** What the details screen of a searched ticket shows. */
data class TicketDetailsModel(
    val ticketDetailsItemList: List<TicketDetailsItem>,
    val bestPrice: String,
    val subscribeState: SubscribeState,
    val isSharingEnabled: Boolean,
    val ticketTitleModel: TicketTitleModel
)

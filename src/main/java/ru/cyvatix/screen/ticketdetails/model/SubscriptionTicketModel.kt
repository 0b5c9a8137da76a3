package ru.cyvatix.screen.ticketdetails.model

import ru.cyvatix.screen.ticketdetails.interactor.SubscriptionTicketInteractor.BuyButtonState
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsItem

/** What the details screen of a subscribed ticket shows. */
data class SubscriptionTicketModel(
    val ticketDetailsItemList: List<TicketDetailsItem>,
    val buyButtonState: BuyButtonState,
    val bestPrice: String,
    val isSharingEnabled: Boolean,
    val ticketTitleModel: TicketTitleModel
)

package ru.cyvatix.screen.ticketdetails.interactor

import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsGatesDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.screen.ticketdetails.model.SubscriptionTicketModel
import ru.cyvatix.utils.AppBuildInfo
import javax.inject.Inject

/**
 * A subscribed ticket as stored, its price checked with the subscriptions server, and its removal.
 */
class SubscriptionTicketInteractor @Inject constructor(
    private val dbManager: CyvatixDbManager,
    private val subscriptionsService: SubscriptionsService,
    private val appBuildInfo: AppBuildInfo
) {

    private val tickets by lazy { SubscriptionsTicketDatabaseModel(dbManager) }

    fun ticket(ticketId: String): TicketSubscriptionDBData? = tickets.getTicketById(ticketId)

    /** Asks the server for the ticket's price now and stores it, or that the ticket has gone. */
    fun refresh(ticket: TicketSubscriptionDBData): TicketSubscriptionDBData {
        val (price, searchId) = subscriptionsService.ticketPrice(ticket.ticketId) ?: (null to null)
        ticket.searchId = searchId
        if (price == null) {
            ticket.isDisappearedFromResults = true
        } else {
            ticket.priceDelta = price - (ticket.price ?: price)
            ticket.price = price
            ticket.isDisappearedFromResults = false
        }
        tickets.createOrUpdate(ticket)
        return ticket
    }

    fun unsubscribe(ticket: TicketSubscriptionDBData) {
        subscriptionsService.unsubscribeTicket(ticket.ticketId)
        tickets.deleteById(ticket.ticketId)
    }

    fun gateLabel(gateId: String): String = SubscriptionsGatesDatabaseModel(dbManager).getGateById(gateId)?.label ?: gateId

    fun model(ticket: TicketSubscriptionDBData, buyButtonState: BuyButtonState): SubscriptionTicketModel {
        val proposal = ticket.proposal
        return SubscriptionTicketModel(
            TicketDetailsItems.segments(proposal) +
                TicketDetailsItems.agencies(proposal, SubscriptionsGatesDatabaseModel(dbManager).allMap),
            buyButtonState,
            TicketDetailsItems.formatPrice(ticket.price ?: TicketDetailsItems.bestPrice(proposal)),
            appBuildInfo.sharingTicketsEnabled,
            TicketDetailsItems.title(proposal, ticket.searchParams.type == SearchParams.TYPE_OPEN_JAW)
        )
    }

    /** The buy button: the price, dots while the price is checked, or a label for a ticket no longer sold. */
    enum class BuyButtonState { UPDATING, DEFAULT, DISAPPEARED }
}

package ru.cyvatix.repositories.subscriptions

import javax.inject.Inject
import org.threeten.bp.LocalDate
import ru.cyvatix.api.history.converters.HistoryItemConverter
import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.model.CommonDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsAirlinesDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsDirectionDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel
import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.FlexibleSubscriptionDBModel
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionFlexibleListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsDirection
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsTicket
import ru.cyvatix.screen.ticketdetails.interactor.SubscriptionTicketInteractor
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems

/**
 * The user's subscriptions as the subscriptions tables hold them, kept in step with the subscriptions server:
 * tickets (subscribed in ticket details), directions (subscribed from a search's results) and flexible dates.
 * Calls block: run them off the main thread.
 */
class SubscriptionsRepository @Inject constructor(
    private val dbManager: CyvatixDbManager,
    private val subscriptionsService: SubscriptionsService,
    private val ticketInteractor: SubscriptionTicketInteractor
) {

    private val tickets by lazy { SubscriptionsTicketDatabaseModel(dbManager) }
    private val directions by lazy { SubscriptionsDirectionDatabaseModel(dbManager) }
    private val airlines by lazy { SubscriptionsAirlinesDatabaseModel(dbManager) }
    private val flexibles by lazy { CommonDatabaseModel<FlexibleSubscriptionDBModel, Int>(dbManager, FlexibleSubscriptionDBModel::class.java) }

    /** Every stored subscription, checked; one whose (last) date has passed is not actual. */
    fun items(): List<AllSubscriptionsListItem> {
        val today = LocalDate.now().toString()
        val checked = SubscriptionStatus.UP_TO_DATE
        return tickets.all.map { SubscriptionsTicket(it, !TicketDetailsItems.isOutdated(it.proposal), checked) } +
            directions.all.map { SubscriptionsDirection(it, it.parsedSearchParams.segments.first().date >= today, checked) } +
            flexibles.all.map { SubscriptionFlexibleListItem(it, it.dateTo >= today, checked) }
    }

    /**
     * Subscribes to the direction of a search's results (the call the results screen makes) and stores it with
     * the airlines the search found.
     */
    fun subscribeDirection(params: SearchParams, data: SearchData): DirectionSubscriptionDBModel {
        val (id, price) = subscriptionsService.subscribeDirection(params)
        val direction = directions.getDirectionById(id) ?: DirectionSubscriptionDBModel(id, HistoryItemConverter.hash(params))
        direction.parsedSearchParams = params
        direction.minPrice = price
        direction.delta = 0
        directions.createOrUpdate(direction)
        airlines.createOrUpdateAll(data.airlines)
        return direction
    }

    /** Whether the direction of [params] is subscribed to (as the results screen shows it). */
    fun isDirectionSubscribed(params: SearchParams) = directions.getDirectionBySearchHash(HistoryItemConverter.hash(params)) != null

    /** Subscribes to any departure day from [dateFrom] to [dateTo] (yyyy-MM-dd) and stores it. */
    fun subscribeFlexible(dateFrom: String, dateTo: String) {
        val price = subscriptionsService.subscribeFlexible(dateFrom, dateTo)
        flexibles.add(FlexibleSubscriptionDBModel(dateFrom, dateTo, price, 0))
    }

    /** Asks the server for the price now and stores it with its change; the item comes back checked. */
    fun refresh(item: AllSubscriptionsListItem): AllSubscriptionsListItem = when (item) {
        is SubscriptionsTicket -> item.copy(ticketDbModel = ticketInteractor.refresh(item.ticketDbModel), status = SubscriptionStatus.UP_TO_DATE)
        is SubscriptionsDirection -> item.directionDbModel.let { direction ->
            val price = subscriptionsService.directionPrice(direction.directionId)
            direction.delta = if (price == null) null else price - (direction.minPrice ?: price)
            direction.minPrice = price
            directions.createOrUpdate(direction)
            item.copy(status = SubscriptionStatus.UP_TO_DATE)
        }
        is SubscriptionFlexibleListItem -> item.flexibleDbModel.let { flexible ->
            val price = subscriptionsService.flexiblePrice(flexible.dateFrom, flexible.dateTo)
            flexible.priceDelta = if (price == null) null else price - (flexible.price ?: price)
            flexible.price = price
            flexibles.createOrUpdate(flexible)
            item.copy(status = SubscriptionStatus.UP_TO_DATE)
        }
    }

    /** Unsubscribes on the server and removes the subscription from its table. */
    fun remove(item: AllSubscriptionsListItem) {
        when (item) {
            is SubscriptionsTicket -> ticketInteractor.unsubscribe(item.ticketDbModel)
            is SubscriptionsDirection -> {
                subscriptionsService.unsubscribeDirection(item.directionDbModel.directionId)
                directions.deleteByDirectionId(item.directionDbModel.directionId)
            }
            is SubscriptionFlexibleListItem -> {
                subscriptionsService.unsubscribeFlexible(item.flexibleDbModel.dateFrom, item.flexibleDbModel.dateTo)
                flexibles.delete(item.flexibleDbModel)
            }
        }
    }
}

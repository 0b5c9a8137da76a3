package ru.cyvatix.screen.subscriptionsall.model.items

import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.FlexibleSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus

/**
 * A row of the all-subscriptions list. A row that is not actual (its dates have passed) is shown
 * dimmed; the status is that of its price check.
 */
sealed class AllSubscriptionsListItem {
    abstract val isActual: Boolean
    abstract val status: SubscriptionStatus
}

data class SubscriptionsTicket(
    val ticketDbModel: TicketSubscriptionDBData,
    override val isActual: Boolean,
    override val status: SubscriptionStatus,
    val segmentViewModels: List<SegmentViewModel> = ticketDbModel.proposal.segments.map(::SegmentViewModel)
) : AllSubscriptionsListItem()

data class SubscriptionsDirection(
    val directionDbModel: DirectionSubscriptionDBModel,
    override val isActual: Boolean,
    override val status: SubscriptionStatus
) : AllSubscriptionsListItem()

data class SubscriptionFlexibleListItem(
    val flexibleDbModel: FlexibleSubscriptionDBModel,
    override val isActual: Boolean,
    override val status: SubscriptionStatus
) : AllSubscriptionsListItem()

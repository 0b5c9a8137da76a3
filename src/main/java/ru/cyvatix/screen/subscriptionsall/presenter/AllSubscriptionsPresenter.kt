/*
 * Keeps the last list sent to the view in items and changes it in two ways. load runs a change and
 * then reads repository.items() on the io scheduler, and replaces the whole list on the ui
 * scheduler; attach, remove and the flexible subscribe all go through it. An update instead swaps
 * a single row: UPDATING at once, then the refreshed row, or UPDATE_FAILED on error. Every Rx
 * subscription is handed to manageSubscription.
 */
package ru.cyvatix.screen.subscriptionsall.presenter

import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.navigation.AppRouter
import io.reactivex.Single
import javax.inject.Inject
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.subscriptions.SubscriptionsRepository
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionFlexibleListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsDirection
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsTicket
import ru.cyvatix.screen.subscriptionsall.view.AllSubscriptionsView
import ru.cyvatix.screen.ticketdetails.view.SubscriptionTicketFragment

/**
 * All subscriptions: a ticket opens its screen; update checks a row's price with the server, remove unsubscribes;
 * flexible dates are subscribed to here.
 */
class AllSubscriptionsPresenter @Inject constructor(
    private val repository: SubscriptionsRepository,
    private val appRouter: AppRouter,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<AllSubscriptionsView>() {

    /**
     * Each change assigns a new list instead of mutating this one, so a list already given to the
     * view is never altered afterwards.
     */
    private var items: List<AllSubscriptionsListItem> = emptyList()

    override fun attachView(view: AllSubscriptionsView) {
        super.attachView(view)
        // The change is empty, so attaching only reads and shows the stored subscriptions.
        load { }
    }

    fun onTicketClicked(ticket: SubscriptionsTicket) {
        appRouter.openScreen(SubscriptionTicketFragment.create(ticket.ticketDbModel.ticketId))
    }

    fun onRemoveClicked(item: AllSubscriptionsListItem) = load { repository.remove(item) }

    fun onFlexibleDatesPicked(dateFrom: String, dateTo: String) = load { repository.subscribeFlexible(dateFrom, dateTo) }

    fun onUpdateClicked(item: AllSubscriptionsListItem) {
        // Ignores repeated taps while a refresh for this row is still running.
        if (item.status == SubscriptionStatus.UPDATING) return
        // Set before the request starts, so the row shows its progress at once.
        replace(item, withStatus(item, SubscriptionStatus.UPDATING))
        manageSubscription(Single.fromCallable { repository.refresh(item) }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({ replace(item, it) }, { error ->
                replace(item, withStatus(item, SubscriptionStatus.UPDATE_FAILED))
                view?.showError(error)
            }))
    }

    // runs [change] on the server and the tables, then shows the stored subscriptions
    private fun load(change: () -> Unit) {
        // The change and the read run in the same callable. If the change throws, the read is
        // skipped, showError is called, and items keeps the previous list.
        manageSubscription(Single.fromCallable { change(); repository.items() }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({
                items = it
                view?.showItems(it)
            }, { view?.showError(it) }))
    }

    // rows are told apart by their stored subscription
    private fun replace(old: AllSubscriptionsListItem, new: AllSubscriptionsListItem) {
        // Rows are matched by identity of the stored model, because data class equality would also
        // compare status. Example: the list holds a row with model m and status UPDATING; a row
        // with model m and status UP_TO_DATE still finds that position. If a reload has put in new
        // model objects meanwhile, nothing matches and the result is dropped.
        val position = items.indexOfFirst { model(it) === model(old) }
        if (position < 0) return
        items = items.toMutableList().also { it[position] = new }
        view?.updateItem(items, position)
    }

    /**
     * The when covers every subclass of the sealed class, so adding a new row type will not
     * compile until it is handled here and in withStatus.
     */
    private fun model(item: AllSubscriptionsListItem): Any = when (item) {
        is SubscriptionsTicket -> item.ticketDbModel
        is SubscriptionsDirection -> item.directionDbModel
        is SubscriptionFlexibleListItem -> item.flexibleDbModel
    }

    private fun withStatus(item: AllSubscriptionsListItem, status: SubscriptionStatus) = when (item) {
        is SubscriptionsTicket -> item.copy(status = status)
        is SubscriptionsDirection -> item.copy(status = status)
        is SubscriptionFlexibleListItem -> item.copy(status = status)
    }
}

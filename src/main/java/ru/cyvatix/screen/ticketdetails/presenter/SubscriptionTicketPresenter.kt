/*
 * Drives the subscribed-ticket screen from a stored ticket row and a buyButtonState.
 * setInitialData loads the row, sets the button to UPDATING and refreshes the price on the io
 * scheduler; when the refresh ends, either way, the state becomes DEFAULT or DISAPPEARED and the
 * screen is redrawn. Every redraw rebuilds the whole model from the row through the interactor.
 * Buying is refused while the price is checked, once the ticket is gone or after its date; running
 * requests are kept in requests and disposed by onScreenClose.
 */
package ru.cyvatix.screen.ticketdetails.presenter

import android.app.Application
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.navigation.AppRouter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.screen.purchase_browser.PurchaseBrowserFragment
import ru.cyvatix.screen.ticketdetails.TicketDetailsListener
import ru.cyvatix.screen.ticketdetails.interactor.SubscriptionTicketInteractor
import ru.cyvatix.screen.ticketdetails.interactor.SubscriptionTicketInteractor.BuyButtonState
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems
import ru.cyvatix.screen.ticketdetails.view.SubscriptionTicketView
import ru.cyvatix.screen.ticketdetails.view.info.HintInfoFragment
import ru.cyvatix.utils.AndroidUtils
import timber.log.Timber
import javax.inject.Inject

/**
 * A subscribed ticket: shown as stored while its price is checked with the server, bought at an
 * agency while it is sold, unsubscribed from, shared.
 */
class SubscriptionTicketPresenter @Inject constructor(
    private val interactor: SubscriptionTicketInteractor,
    private val appRouter: AppRouter,
    private val application: Application,
    private val mainActivityProvider: MainActivityProvider,
    private val rxSchedulers: RxSchedulers,
    private val searchDataRepository: SearchDataRepository
) : BasePresenter<SubscriptionTicketView>(), TicketDetailsListener {

    /**
     * Null until setInitialData finds the row; while null, show reports an error and every action
     * returns at once.
     */
    private var ticket: TicketSubscriptionDBData? = null
    private var buyButtonState = BuyButtonState.DEFAULT
    /**
     * Holds the refresh and any unsubscribe request until onScreenClose disposes them.
     */
    private val requests = mutableListOf<Disposable>()

    fun setInitialData(ticketId: String) {
        // An unknown id leaves ticket null, so the screen shows the error state.
        val ticket = interactor.ticket(ticketId) ?: return
        this.ticket = ticket
        buyButtonState = BuyButtonState.UPDATING
        Single.fromCallable { interactor.refresh(ticket) }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({
                buyButtonState = if (it.isDisappearedFromResults) BuyButtonState.DISAPPEARED else BuyButtonState.DEFAULT
                show()
                if (it.isDisappearedFromResults) view?.showTicketDisappearedFromResultsToast()
            }, { error ->
                buyButtonState = if (ticket.isDisappearedFromResults) BuyButtonState.DISAPPEARED else BuyButtonState.DEFAULT
                show()
                showRequestError(error)
            }).also { requests.add(it) }
    }

    // The screen sets its list up after attaching, so the first update waits for the next main-thread turn.
    override fun attachView(view: SubscriptionTicketView) {
        super.attachView(view)
        manageSubscription(rxSchedulers.ui().scheduleDirect(::show))
    }

    private fun show() {
        // The return leaves show both with and without a view; the elvis only makes the expression
        // Unit when there is no view.
        val ticket = ticket ?: return view?.showError() ?: Unit
        view?.update(interactor.model(ticket, buyButtonState))
    }

    private fun showRequestError(error: Throwable) {
        Timber.e(error)
        if (AndroidUtils.isOnline(application)) view?.showDefaultError() else view?.showNoInternetErrorMessage()
    }

    fun onBuyButtonClicked() {
        // The buy button means buying at the cheapest gate; with no priced gate nothing happens.
        ticket?.let { TicketDetailsItems.gatePrices(it.proposal).firstOrNull() }?.let { onAgencyClicked(it.first) }
    }

    override fun onAgencyClicked(gateId: String) {
        val ticket = ticket ?: return
        when {
            // Checks run in order: a price still being checked wins over a vanished ticket, which
            // wins over a passed date.
            buyButtonState == BuyButtonState.UPDATING -> view?.showTicketUpdatingToast()
            buyButtonState == BuyButtonState.DISAPPEARED -> view?.showTicketDisappearedFromResultsToast()
            TicketDetailsItems.isOutdated(ticket.proposal) -> view?.showTicketDatePassedMessage()
            else -> {
                searchDataRepository.chosenProposal = ticket.proposal
                // Unlike the searched-ticket screen, the search id from the last refresh is passed
                // along, null if that refresh found no search.
                appRouter.openOverlay(PurchaseBrowserFragment.newInstance(interactor.gateLabel(gateId), gateId, ticket.searchId))
            }
        }
    }

    override fun onHintClicked(message: String, iata: String) {
        appRouter.openOverlay(HintInfoFragment.create(message, iata))
    }

    // A stored ticket's list has no schedule row, so no time can be tapped.
    override fun onScheduleItemClicked(proposalSign: String) = Unit

    fun onShareClicked() {
        val ticket = ticket ?: return
        // The model is rebuilt so the shared price matches the one shown: the stored price, or the
        // best gate price when none is stored.
        val model = interactor.model(ticket, buyButtonState)
        mainActivityProvider.shareTicket(TicketDetailsItems.shareText(model.ticketTitleModel, ticket.proposal, model.bestPrice))
    }

    /** The subscribe button of a subscribed ticket unsubscribes and leaves the screen. */
    fun onSubscribeClicked() {
        val ticket = ticket ?: return
        // On success the screen is left; on failure it stays and reports the error, and the button
        // state is unchanged.
        Completable.fromAction { interactor.unsubscribe(ticket) }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({ appRouter.back() }, ::showRequestError)
            .also { requests.add(it) }
    }

    /** The screen is leaving: requests still running are dropped. */
    fun onScreenClose() {
        // After disposal neither the refresh nor an unsubscribe calls back, so nothing touches the
        // view after close.
        requests.forEach { it.dispose() }
    }
}

/*
 * Drives the searched-ticket screen from the proposal currently shown and its subscribeState, both
 * resolved from the constructor's params when the presenter is built. Each redraw rebuilds the
 * model through the interactor, and onScheduleItemClicked swaps in another proposal of the same
 * search and looks up its state again. Subscribing moves through SUBSCRIBING or UNSUBSCRIBING
 * while the request runs on the io scheduler, ends in the opposite state on success and rolls back
 * to the earlier one on failure.
 */
package ru.cyvatix.screen.ticketdetails.presenter

import android.app.Application
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.navigation.AppRouter
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import ru.cyvatix.api.subscriptions.SubscriptionRefusedException
import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.screen.purchase_browser.PurchaseBrowserFragment
import ru.cyvatix.screen.ticketdetails.TicketDetailsListener
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsInteractor
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.model.adapteritem.SubscribeState
import ru.cyvatix.screen.ticketdetails.view.TicketDetailsView
import ru.cyvatix.screen.ticketdetails.view.info.HintInfoFragment
import ru.cyvatix.utils.AndroidUtils
import timber.log.Timber
import javax.inject.Inject

/**
 * The details of a searched ticket: buying at an agency, switching to another departure time,
 * subscribing and unsubscribing, sharing.
 */
class TicketDetailsPresenter @Inject constructor(
    params: TicketDetailsParams,
    private val interactor: TicketDetailsInteractor,
    private val appRouter: AppRouter,
    private val application: Application,
    private val mainActivityProvider: MainActivityProvider,
    private val rxSchedulers: RxSchedulers,
    private val searchDataRepository: SearchDataRepository
) : BasePresenter<TicketDetailsView>(), TicketDetailsListener {

    /**
     * Looked up once at construction; null when the repository holds another search, and show then
     * reports an error.
     */
    private var proposal: Proposal? = interactor.proposal(params.proposalSign)
    /**
     * No proposal means NOT_AVAILABLE, which onSubscribeClicked ignores.
     */
    private var subscribeState = proposal?.let(interactor::subscribeState) ?: SubscribeState.NOT_AVAILABLE
    /**
     * Only the latest request is kept; another cannot start while one runs, because the state is
     * then SUBSCRIBING or UNSUBSCRIBING.
     */
    private var request: Disposable? = null

    // The screen sets its list up after attaching, so the first update waits for the next main-thread turn.
    override fun attachView(view: TicketDetailsView) {
        super.attachView(view)
        manageSubscription(rxSchedulers.ui().scheduleDirect(::show))
    }

    private fun show() {
        val proposal = proposal ?: return view?.showError() ?: Unit
        view?.update(interactor.model(proposal, subscribeState))
    }

    fun onBuyButtonClicked() {
        proposal?.let { TicketDetailsItems.gatePrices(it).firstOrNull() }?.let { onAgencyClicked(it.first) }
    }

    override fun onAgencyClicked(gateId: String) {
        val proposal = proposal ?: return
        if (TicketDetailsItems.isOutdated(proposal)) {
            view?.showTicketDatePassedMessage()
        } else {
            searchDataRepository.chosenProposal = proposal
            // The proposal is stored as the chosen one before the overlay opens; no search id is
            // passed on this screen.
            appRouter.openOverlay(PurchaseBrowserFragment.newInstance(interactor.gateLabel(gateId), gateId))
        }
    }

    override fun onHintClicked(message: String, iata: String) {
        appRouter.openOverlay(HintInfoFragment.create(message, iata))
    }

    override fun onScheduleItemClicked(proposalSign: String) {
        // Tapping the time already shown does nothing, and a sign not found in the current search
        // is ignored too.
        if (proposalSign == proposal?.sign) return
        val other = interactor.proposal(proposalSign) ?: return
        proposal = other
        // The new proposal may have its own stored subscription, so its state is looked up rather
        // than carried over.
        subscribeState = interactor.subscribeState(other)
        show()
    }

    fun onSubscribeClicked() {
        val proposal = proposal ?: return
        val before = subscribeState
        // NOT_AVAILABLE and the -ING states stop here, so a tap without search params or during a
        // request does nothing.
        if (before != SubscribeState.SUBSCRIBED && before != SubscribeState.NOT_SUBSCRIBED) return
        // Offline, no request starts and the state stays as it was.
        if (!AndroidUtils.isOnline(application)) return view?.showNoInternetErrorMessage() ?: Unit
        val subscribe = before == SubscribeState.NOT_SUBSCRIBED
        subscribeState = if (subscribe) SubscribeState.SUBSCRIBING else SubscribeState.UNSUBSCRIBING
        // The pending state is drawn at once, before the request starts.
        show()
        // Blocking server and database work runs on the io scheduler, and both outcomes come back
        // on the main thread.
        request = Completable.fromAction { if (subscribe) interactor.subscribe(proposal) else interactor.unsubscribe(proposal) }
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({
                subscribeState = if (subscribe) SubscribeState.SUBSCRIBED else SubscribeState.NOT_SUBSCRIBED
                show()
            }, { error ->
                Timber.e(error)
                // Failure restores the state from before the tap, then picks a message: business
                // class refusal first, then offline, then a general error.
                subscribeState = before
                show()
                when {
                    error is SubscriptionRefusedException && error.reason == SubscriptionsService.BUSINESS_CLASS ->
                        view?.showSubscriptionNotAvailableForBusinessClassToast()
                    !AndroidUtils.isOnline(application) -> view?.showNoInternetErrorMessage()
                    else -> view?.showDefaultError()
                }
            }).also(::manageSubscription)
    }

    fun onShareClicked() {
        val proposal = proposal ?: return
        val model = interactor.model(proposal, subscribeState)
        mainActivityProvider.shareTicket(TicketDetailsItems.shareText(model.ticketTitleModel, proposal, model.bestPrice))
    }

    /** The screen is leaving: a subscription request still running is dropped. */
    fun onScreenClose() {
        // Only the latest request is disposed; a null request means none was ever started.
        request?.dispose()
    }
}

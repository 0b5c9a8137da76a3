package ru.cyvatix.screen.results

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_search_results.*
import ru.cyvatix.api.subscriptions.SubscriptionRefusedException
import ru.cyvatix.base.R
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.di.AppComponent
import ru.cyvatix.otto_events.NoResultsEvent
import ru.cyvatix.otto_events.SearchErrorEvent
import ru.cyvatix.otto_events.SearchFinishedEvent
import ru.cyvatix.otto_events.SearchFoundTicketsCountChangedEvent
import ru.cyvatix.screen.filters.ui.ResultsFiltersFragment
import ru.cyvatix.screen.results.adapters.DirectFlightsSuggestionItemsAdapter
import ru.cyvatix.screen.results.adapters.ResultsAdapter
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.view.TicketDetailsFragment
import ru.cyvatix.ui.toast.Toasts
import timber.log.Timber

/**
 * The searching and results screen the search form opens: the found-tickets count while the search
 * runs, then the direct-flight suggestions and the tickets the filters leave, cheapest first, or the
 * no-results or error message. A ticket or a suggestion opens its details; the filters entry opens
 * the departure-time filters, and each change of them filters the list again. The subscribe button
 * subscribes to the search's direction (shown selected once it is), as ticket details subscribe a ticket.
 */
class SearchResultsFragment : Fragment(R.layout.fragment_search_results),
    DirectFlightsSuggestionItemsAdapter.OnSuggestionItemClickListener {

    /**
     * Every repository, the router and the event bus are taken from this app component.
     */
    private val app = AppComponent.get()
    /**
     * The fragment handles suggestion taps itself; a ticket tap opens that ticket by its sign.
     */
    private val resultsAdapter = ResultsAdapter(this) { openTicket(it.sign) }
    /**
     * The merged departure-time filter changes. This is replaced on each showResults and disposed
     * with the view.
     */
    private var filterChanges: Disposable? = null
    /**
     * The direction subscription request in flight, disposed with the view.
     */
    private var directionRequest: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        results_list.layoutManager = LinearLayoutManager(requireContext())
        results_list.adapter = resultsAdapter
        // The filters sheet edits the filters; showResults listens for those edits and refilters.
        results_filters.setOnClickListener {
            app.appRouter().openModalBottomSheet(ResultsFiltersFragment(), getString(R.string.results_filters))
        }
        results_subscribe.setOnClickListener { subscribeDirection() }
        // The button starts selected and disabled when the current params' direction is already
        // subscribed; without search params it keeps its layout state.
        app.searchParamsRepository().getSearchParams()?.let { showSubscribed(app.subscriptionsRepository().isDirectionSubscribed(it)) }
        // The bus is registered before the current state is read, so later count, finish,
        // no-results and error events keep updating the screen until onDestroyView unregisters it.
        app.eventBus().register(this)
        // the search may have moved on before this screen was shown
        val manager = app.searchManager()
        // Checked in this order: a finished search shows results, then the no-results and error
        // flags are checked. A running search with tickets shows, for example, 12 tickets from
        // 9800; anything else shows the searching message.
        when {
            manager.searchStatus == CyvatixSearchStatus.FINISHED -> showResults()
            manager.isSearchFinishedWithNoResults -> showMessage(getString(R.string.results_no_results))
            manager.isSearchFinishedWithError -> showMessage(getString(R.string.results_error))
            manager.searchInfo.ticketCount > 0 -> showCount(manager.searchInfo.ticketCount, manager.searchInfo.minPrice)
            else -> showMessage(getString(R.string.results_searching))
        }
    }

    override fun onDestroyView() {
        // Unregistering and disposing here keeps bus events and late callbacks from touching views
        // that are gone.
        app.eventBus().unregister(this)
        filterChanges?.dispose()
        directionRequest?.dispose()
        super.onDestroyView()
    }

    @Subscribe
    fun onTicketsCountChanged(event: SearchFoundTicketsCountChangedEvent) = showCount(event.ticketCount, event.minPrice)

    @Subscribe
    fun onSearchFinished(event: SearchFinishedEvent) = showResults()

    @Subscribe
    fun onNoResults(event: NoResultsEvent) = showMessage(getString(R.string.results_no_results))

    @Subscribe
    fun onSearchError(event: SearchErrorEvent) = showMessage(getString(R.string.results_error))

    /**
     * A suggestion's proposal id is the sign of the carrier's cheapest direct proposal, so it
     * opens like a ticket.
     */
    override fun onDirectFlightsSuggestionItemClick(proposalId: String) = openTicket(proposalId)

    /**
     * For example, 12 tickets and a minimum of 9800 fill the found-tickets string with the count
     * and the formatted price.
     */
    private fun showCount(count: Int, minPrice: Long) =
        showMessage(getString(R.string.results_found_tickets, count, TicketDetailsItems.formatPrice(minPrice)))

    /**
     * Any message hides the action row and empties the list, so a later error or no-results
     * message clears tickets already shown.
     */
    private fun showMessage(message: String) {
        results_status.text = message
        results_status.isVisible = true
        results_actions.isVisible = false
        resultsAdapter.setItems(emptyList())
    }

    private fun showResults() {
        // Without search data the screen is left as it was.
        val data = app.searchDataRepository().getSearchData() ?: return
        results_status.isVisible = false
        results_actions.isVisible = true
        // Shows the repository's filtered proposals, not every proposal of the search.
        resultsAdapter.setItems(SearchResultsItems.items(data, app.searchDataRepository().filteredProposals))
        // each change of a departure-time filter filters the search's tickets again
        val filters = app.filtersRepository().getTicketFilters()
        // The old subscription is dropped first, so repeated finish events don't refilter several
        // times per change.
        filterChanges?.dispose()
        // skip(1) ignores each filter's first emission, so subscribing alone does not refilter;
        // with no departure-time filters the merge is empty and never fires.
        filterChanges = Observable.merge(SearchResultsItems.departureTimeFilters(filters).map { it.observe().skip(1) })
            .subscribe {
                // The filters are applied to all of the search's proposals, the result is saved
                // through the search manager, and the list is reread from filteredProposals.
                app.searchManager().saveProposals(filters.apply(data.proposals))
                resultsAdapter.setItems(SearchResultsItems.items(data, app.searchDataRepository().filteredProposals))
            }
    }

    // the server is asked off the main thread; the button spins meanwhile, a failure tells why
    private fun subscribeDirection() {
        // Both the search data and its params are needed; without either, the tap does nothing.
        val data = app.searchDataRepository().getSearchData() ?: return
        val params = app.searchParamsRepository().getSearchParams() ?: return
        results_subscribe.startProgressBarAnimation()
        // The button is disabled while the request runs, so a second tap can't send it again.
        results_subscribe.isEnabled = false
        directionRequest = Completable.fromAction { app.subscriptionsRepository().subscribeDirection(params, data) }
            .subscribeOn(app.rxSchedulers().io())
            .observeOn(app.rxSchedulers().ui())
            .subscribe({ showSubscribed(true) }, { error ->
                Timber.e(error)
                // On failure the button is enabled again for a retry. A refusal exception is
                // passed to the toast, and any other error is passed as null.
                showSubscribed(false)
                Toasts.Subscriptions.showError(context, error as? SubscriptionRefusedException)
            })
    }

    private fun showSubscribed(subscribed: Boolean) {
        // Both outcomes stop the spinner; a subscribed direction leaves the button selected and
        // disabled.
        results_subscribe.stopProgressAnimation()
        results_subscribe.setStateSelected(subscribed)
        results_subscribe.isEnabled = !subscribed
    }

    private fun openTicket(sign: String) {
        // Without a current search id nothing opens.
        val searchId = app.searchDataRepository().getSearchData()?.searchId ?: return
        app.appRouter().openScreen(TicketDetailsFragment.create(TicketDetailsParams(searchId, sign)))
    }
}

package com.calbelor.ui.screen.searchform.nested.destination

import com.calbelor.sdk.SearchPreferences
import com.calbelor.ui.screen.searchform.nested.dates.DatesPickerFragment
import com.calbelor.ui.screen.searchform.nested.destination.DestinationItem.Kind
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject

/**
 * Shows the history and nearby cities, then the autocomplete answers for each query; a pick becomes
 * the destination of the hotel search, joins the history and gives way to the dates.
 */
@DestinationPickerScope
class DestinationPickerPresenter @Inject constructor(
    private val api: DestinationAutocompleteApi,
    private val searchPreferences: SearchPreferences,
    private val historyStore: DestinationHistoryStore,
    private val appRouter: AppRouter,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<DestinationPickerView>() {

    override fun attachView(view: DestinationPickerView) {
        super.attachView(view)
        val location = searchPreferences.searchParams.get().destinationData.location
        // One subscription to the view: its Retry button takes a single click listener.
        val queries = view.queryObservable().share()
        // Without nearby cities the history still shows; a typed query replaces this content.
        Single.fromCallable { api.nearby(location) }
            .subscribeOn(rxSchedulers.io())
            .onErrorReturn { Timber.w(it); emptyList() }
            .toObservable()
            .takeUntil(queries)
            .observeOn(rxSchedulers.ui())
            .subscribeUntilDetach({
                this.view?.bindTo(DestinationPickerViewModel.DefaultContent(historyStore.history(), it))
            }, Timber::w)

        // A newer query drops the answer to an older one.
        queries
            .observeOn(rxSchedulers.ui())
            .doOnNext { this.view?.showLoading(true) }
            .switchMapSingle { query ->
                Single.fromCallable { toModel(api.search(query)) }
                    .subscribeOn(rxSchedulers.io())
                    .onErrorReturn { DestinationPickerViewModel.Error(it.message ?: it.javaClass.simpleName) }
            }
            .observeOn(rxSchedulers.ui())
            .subscribeUntilDetach({ model ->
                this.view?.showLoading(false)
                this.view?.bindTo(model)
            }, Timber::w)

        view.actionObservable().subscribeUntilDetach({ action ->
            when (action) {
                is DestinationPickerView.ViewAction.ItemClicked -> pick(action.item)
            }
        }, Timber::w)
    }

    private fun toModel(items: List<DestinationItem>): DestinationPickerViewModel {
        if (items.isEmpty()) return DestinationPickerViewModel.Empty
        val groups = items.groupBy { it.kind }
        return DestinationPickerViewModel.AutoCompleteContent(
            cities = groups[Kind.CITY].orEmpty(),
            hotels = groups[Kind.HOTEL].orEmpty(),
            airports = groups[Kind.AIRPORT].orEmpty(),
            pois = groups[Kind.POI].orEmpty()
        )
    }

    private fun pick(item: DestinationItem) {
        val params = searchPreferences.searchParams.get()
        searchPreferences.searchParams.set(params.copy(destinationData = item.toDestinationData()))
        historyStore.add(item)
        appRouter.openOverlay(DatesPickerFragment(), addToBackStack = false)
    }
}

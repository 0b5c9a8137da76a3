package com.calbelor.ui.screen.search

import com.calbelor.core.hotel.HotelSource
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.di.CoreSearchScope
import com.calbelor.sdk.model.HotelData
import com.calbelor.ui.screen.filters.FiltersFragment
import com.calbelor.ui.screen.search.map.ResultsMapFragment
import com.jakewharton.rxrelay2.PublishRelay
import cyvatix.common.navigation.AppRouter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

/**
 * Navigation of the search results (list and map): the search and its results map, the filters,
 * the opened hotels in the persistent bottom sheet, restarts of the search, and what the result
 * screens report to each other.
 */
@CoreSearchScope
class SearchRouter @Inject constructor(
    private val appRouter: AppRouter,
    private val searchRepository: SearchRepository
) {

    private val events = PublishRelay.create<NavigationEvent>()
    private val searches = CompositeDisposable()

    fun observeNavigationEvents(): Observable<NavigationEvent> = events.hide()

    /** For result screens to tell the others, e.g. [NavigationEvent.OnFiltersOpen]. */
    fun report(event: NavigationEvent) = events.accept(event)

    /** Shows the hotels in the bottom sheet, in the open one if it shows hotels already. */
    fun openHotel(initialData: HotelInitialData) {
        report(NavigationEvent.OnHotelOpen(initialData))
        val ids = initialData.hotels.map { it.hotel.id }.toIntArray()
        val sheet = appRouter.currentPersistentBottomSheet() as? SearchHotelsFragment
        if (sheet != null) sheet.show(ids) else appRouter.openPersistentBottomSheet(SearchHotelsFragment.create(ids))
    }

    fun closeHotel() {
        if (appRouter.currentPersistentBottomSheet() is SearchHotelsFragment) appRouter.closePersistentBottomSheet()
    }

    /** Runs the saved search params, then shows the results map with its list. */
    fun search() {
        searches.add(searchRepository.search().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ appRouter.openScreen(ResultsMapFragment.create()) }, Timber::e))
    }

    /** The filters of the results, over them. */
    fun openFilters() {
        report(NavigationEvent.OnFiltersOpen)
        appRouter.openOverlay(FiltersFragment())
    }

    /** Runs the saved search params again; the result screens show the new results. */
    fun restartSearch() {
        closeHotel()
        searches.add(searchRepository.search().subscribe({ Timber.d("search restarted: %s", it.searchId) }, Timber::e))
    }

    data class HotelInitialData(val hotels: List<HotelData>, val source: HotelSource)

    sealed class NavigationEvent {

        object OnSideDetailsReset : NavigationEvent()

        object OnFiltersOpen : NavigationEvent()

        data class OnHotelOpen(val initialData: HotelInitialData) : NavigationEvent()
    }
}

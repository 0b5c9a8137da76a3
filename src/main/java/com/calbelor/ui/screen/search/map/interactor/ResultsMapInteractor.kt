/*
 * Builds the map's view model in two combineLatest stages. Filtered results are mapped to items
 * and clustered again whenever a camera event arrives, and the clustered result is then stamped
 * with the current selection. Nothing is emitted until both the results stream and a first camera
 * event have produced a value. One clustering instance serves every emission.
 */
package com.calbelor.ui.screen.search.map.interactor

import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.filters.FiltersState
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.sdk.model.SearchResult
import com.calbelor.sdk.model.params.DestinationData
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewAction
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem
import com.ixdelia.maps.clustering.DistanceClustering
import com.ixdelia.maps.model.LatLng
import com.jakewharton.rxrelay2.BehaviorRelay
import cyvatix.common.di.scope.ScreenScope
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * Turns the search results that pass the filters into the map's markers and keeps the selected ones.
 */
@ScreenScope
class ResultsMapInteractor @Inject constructor(
    private val searchRepository: SearchRepository,
    private val filtersRepository: FiltersRepository,
    private val priceFormatter: PriceFormatter
) {

    /**
     * Starts empty so the second combineLatest can emit before anything is selected.
     */
    private val selection = BehaviorRelay.createDefault<Set<MapItem>>(emptySet())
    private val clustering = DistanceClustering()

    /**
     * The markers of the latest results and filters, grouped anew on each [updateMarkersEvent] on the thread
     * that event comes on; a selection change only marks them again.
     */
    fun viewModel(updateMarkersEvent: Observable<ViewAction.OnCameraChange>): Observable<ViewModel> {
        val markers = Observable.combineLatest(
            filtersRepository.observeWithResults(searchRepository.observeResults()).map { (result, filters) -> mapItems(result, filters) },
            updateMarkersEvent,
            BiFunction { items: List<MapItem>, camera: ViewAction.OnCameraChange -> markers(items, camera.zoom) }
        )
        // The markers stage always carries an empty selectedItems, and the copy here overwrites
        // it.
        return Observable.combineLatest(
            markers,
            selection,
            BiFunction { viewModel: ViewModel, selected: Set<MapItem> -> viewModel.copy(selectedItems = selected) }
        )
    }

    /**
     * Each select call replaces the whole selection rather than adding to it; duplicates collapse
     * in the set.
     */
    fun selectMarker(item: MapItem) = selection.accept(setOf(item))

    fun selectMarker(items: Collection<MapItem>) = selection.accept(items.toSet())

    fun unselectMarker() = selection.accept(emptySet())

    // Hotels show while they pass the filters.
    private fun mapItems(result: SearchResult, filters: FiltersState): List<MapItem> {
        val currency = result.searchParams.additionalData.currency
        // Hotels that fail the filters are dropped, and a hotel with no minPriceOffer becomes a
        // HotelWithoutPrice, which later goes through its own clustering pass.
        val hotels = result.hotels.filter(filters::matches).map { hotelData ->
            hotelData.minPriceOffer
                ?.let { MapItem.Hotel(hotelData, priceFormatter.format(it.price, currency)) }
                ?: MapItem.Hotel.HotelWithoutPrice(hotelData)
        }
        // POIs come from every hotel in the result, including hotels the filters drop; a POI near
        // several hotels appears once and keeps the city of the first hotel that lists it.
        val pois = result.hotels
            .flatMap { hotelData -> hotelData.hotel.nearestPois.map { it.poi to hotelData.hotel.city.id } }
            .distinctBy { (poi, _) -> poi.id }
            .map { (poi, cityId) -> MapItem.Poi(poi.id, poi.name, poi.category, LatLng(poi.location.lat, poi.location.lon), cityId) }
        val destination = result.searchParams.destinationData
        // A City destination is measured from its centre, and any other destination type from the
        // searched point.
        val target = MapItem.DistanceTarget(
            LatLng(destination.location.lat, destination.location.lon),
            if (destination is DestinationData.City) CITY_CENTER else SEARCH_LOCATION
        )
        // The single distance target goes last, after the hotels and the POIs.
        return hotels + pois + target
    }

    // Hotels with a price and those without are grouped apart; other items stay single.
    private fun markers(items: List<MapItem>, zoom: Float): ViewModel {
        val hotels = items.filterIsInstance<MapItem.Hotel>()
        // partition puts priced hotels first and unpriced ones second, and each list is clustered
        // on its own, so the two kinds never share a cluster.
        val groups = hotels.partition { it !is MapItem.Hotel.HotelWithoutPrice }.toList()
            .flatMap { clustering.cluster(it, zoom) }
        // A cluster holding one hotel is drawn as a plain marker. For example, three priced hotels
        // where two are close give one cluster of two and one single.
        val (singles, clusters) = groups.partition { it.items.size == 1 }
        // Non-hotel items pass through unclustered, followed by the single hotels.
        return ViewModel(
            items = items.filter { it !is MapItem.Hotel } + singles.map { it.items.first() },
            clusters = clusters,
            selectedItems = emptySet()
        )
    }

    private companion object {
        /**
         * These are the same category ids that PoiUtils maps to names and icons.
         */
        const val CITY_CENTER = "city_center"
        const val SEARCH_LOCATION = "search_location"
    }
}

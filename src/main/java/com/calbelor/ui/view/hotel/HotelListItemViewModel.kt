package com.calbelor.ui.view.hotel

import com.calbelor.core.filters.DistanceTarget
import com.calbelor.core.filters.FiltersState
import com.calbelor.sdk.model.HotelData
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.SearchResult
import com.calbelor.sdk.model.params.DestinationData
import com.ixdelia.utils.distance.UnitSystem

/**
 * What a hotel card shows.
 *
 * @param searchParams the search the offers belong to; null for a favourite without one.
 * @param currency used for the price group sign when there are no search params.
 * @param totalPricePerNight prices are shown per night instead of for all nights.
 * @param isFiltered the hotel no longer matches the filters (favourites show it dimmed).
 */
data class HotelListItemViewModel(
    val hotel: HotelData,
    val searchParams: SearchParams?,
    val currency: String,
    val distanceTarget: DistanceTarget?,
    val unitSystem: UnitSystem,
    val isExternalCityHotel: Boolean,
    val showDistanceToMetroBadge: Boolean,
    val totalPricePerNight: Boolean = false,
    val isFavorite: Boolean = false,
    val isFavoriteAvailable: Boolean = true,
    val fromFavorites: Boolean = false,
    val fromSuggestions: Boolean = false,
    val isFiltered: Boolean = false
) {

    companion object {

        /**
         * The cards of a search result. A city search measures to the city centre and may show the
         * metro; hotels of other cities are marked. A point search measures to the point, unless the
         * [filters] measure to another place. Hotels the filters refuse are marked filtered.
         */
        fun fromSearch(
            result: SearchResult,
            unitSystem: UnitSystem,
            totalPricePerNight: Boolean = false,
            filters: FiltersState = FiltersState()
        ): List<HotelListItemViewModel> {
            val params = result.searchParams
            val destination = params.destinationData
            val distanceTarget = filters.distanceTarget.takeUnless { it == DistanceTarget.SingleLocation.CityCenter } ?: when (destination) {
                is DestinationData.City -> DistanceTarget.SingleLocation.CityCenter
                is DestinationData.MapPoint -> DistanceTarget.SingleLocation.SearchPoint(destination.location)
            }
            return result.hotels.map { hotelData ->
                HotelListItemViewModel(
                    hotel = hotelData,
                    searchParams = params,
                    currency = params.additionalData.currency,
                    distanceTarget = distanceTarget,
                    unitSystem = unitSystem,
                    isExternalCityHotel = destination is DestinationData.City &&
                        hotelData.hotel.city.id != destination.cityId,
                    showDistanceToMetroBadge = destination is DestinationData.City,
                    totalPricePerNight = totalPricePerNight,
                    isFiltered = !filters.matches(hotelData)
                )
            }
        }
    }
}

/*
 * Badge contents for a POI's info card: a formatted distance or the POI's category.
 */
package com.calbelor.ui.screen.hotel.map

sealed class PoiInfoBadgeViewModel {

    data class Distance(val distance: String) : PoiInfoBadgeViewModel()

    data class Category(val poi: HotelMapView.MapItem.Poi) : PoiInfoBadgeViewModel()
}

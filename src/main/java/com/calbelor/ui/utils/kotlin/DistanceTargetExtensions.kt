package com.calbelor.ui.utils.kotlin

import android.content.res.Resources
import com.calbelor.api.model.Hotel
import com.calbelor.core.filters.DistanceTarget
import com.calbelor.ui.view.hotel.R

/**
 * The name of the place a distance is measured to, e.g. "City centre" or a station's name.
 */
fun DistanceTarget.badgeTitle(resources: Resources, hotel: Hotel): String = when (this) {
    is DistanceTarget.SingleLocation.Airport -> airport.name
    is DistanceTarget.SingleLocation.CityCenter -> resources.getString(R.string.hl_poi_city_center)
    is DistanceTarget.SingleLocation.Hotel -> this.hotel.name
    is DistanceTarget.SingleLocation.UserLocation -> resources.getString(R.string.hl_poi_my_location)
    is DistanceTarget.SingleLocation.Poi -> poi.name
    is DistanceTarget.SingleLocation.MapPoint,
    is DistanceTarget.SingleLocation.SearchPoint -> resources.getString(R.string.hl_poi_search_point)
    is DistanceTarget.MultipleLocations -> hotel.nearestPoisByCategory[category]?.first?.name ?: category
}

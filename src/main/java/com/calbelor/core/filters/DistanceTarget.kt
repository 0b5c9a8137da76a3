/*
 * Gives a hotel's distance in metres to the place the distance filter measures from. Each
 * single-place target except the city centre computes a great-circle distance between the hotel's
 * coordinates and the coordinates it holds. The city centre reads the hotel's own distance to
 * centre. The category target looks up the hotel's nearest place of that category and gives null
 * when there is none, which FiltersState.matches counts as not passing.
 */
package com.calbelor.core.filters

import com.calbelor.api.model.Coordinates
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import com.calbelor.api.model.Hotel as HotelModel
import com.calbelor.api.model.Poi as PoiModel

/**
 * What hotel distances are measured to. Distances are in metres; null when the hotel has no such
 * place nearby.
 */
sealed class DistanceTarget {

    abstract fun distanceTo(hotel: HotelModel): Number?

    sealed class SingleLocation : DistanceTarget() {

        object CityCenter : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = hotel.distanceToCenter
        }

        class Airport(val airport: PoiModel) : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, airport.location)
        }

        class Hotel(val hotel: HotelModel) : SingleLocation() {
            /**
             * this.hotel is the target hotel; the bare hotel parameter shadows it and is the hotel
             * being measured.
             */
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, this.hotel.location)
        }

        class UserLocation(val location: Coordinates) : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, location)
        }

        class Poi(val poi: PoiModel) : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, poi.location)
        }

        class MapPoint(val location: Coordinates) : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, location)
        }

        class SearchPoint(val location: Coordinates) : SingleLocation() {
            override fun distanceTo(hotel: HotelModel): Number = distanceInMeters(hotel.location, location)
        }
    }

    /**
     * The nearest place of a category, e.g. any metro station.
     */
    class MultipleLocations(val category: String) : DistanceTarget() {
        /**
         * The second part of the stored pair is the distance; a category missing from the map
         * gives null.
         */
        override fun distanceTo(hotel: HotelModel): Number? = hotel.nearestPoisByCategory[category]?.second
    }
}

private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Great-circle distance.
 */
private fun distanceInMeters(from: Coordinates, to: Coordinates): Double {
    val lat1 = Math.toRadians(from.lat)
    val lat2 = Math.toRadians(to.lat)
    val dLat = lat2 - lat1
    val dLon = Math.toRadians(to.lon - from.lon)
    // Haversine term: 0 for the same point and 1 for opposite points of the sphere.
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLon / 2) * sin(dLon / 2)
    // Central angle 2·asin(√a) times 6,371 km; two points one degree of latitude apart give about
    // 111,195 m.
    return 2 * EARTH_RADIUS_METERS * asin(sqrt(a))
}

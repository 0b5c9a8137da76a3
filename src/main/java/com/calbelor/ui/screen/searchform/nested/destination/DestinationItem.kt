package com.calbelor.ui.screen.searchform.nested.destination

import com.calbelor.api.model.Coordinates
import com.calbelor.sdk.model.params.DestinationData
import com.calbelor.sdk.model.params.DestinationType

/**
 * A place the picker offers: a city, a hotel, an airport or another point of interest.
 *
 * @param city the city it is in (for a city, its own name).
 */
data class DestinationItem(
    val kind: Kind,
    val id: Int,
    val name: String,
    val city: String,
    val lat: Double,
    val lon: Double
) {

    enum class Kind { CITY, HOTEL, AIRPORT, POI }

    /**
     * A city is searched as the city; any other place as the point around it.
     */
    fun toDestinationData(): DestinationData =
        if (kind == Kind.CITY) DestinationData.City(id, name, Coordinates(lat, lon))
        else DestinationData.MapPoint(DestinationType.MAP_POINT, Coordinates(lat, lon))
}

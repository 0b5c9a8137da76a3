/*
 * A serializable sealed destination, written as either "city" or "map_point". Every destination
 * has a type and a point, and searches use the point or the city id.
 */
package com.calbelor.sdk.model.params

import com.calbelor.api.model.Coordinates
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where to search: a city, or around a point.
 */
@Serializable
sealed class DestinationData {

    abstract val type: DestinationType
    abstract val location: Coordinates

    /**
     * @param location the city centre.
     */
    @Serializable
    @SerialName("city")
    data class City(
        val cityId: Int,
        val name: String,
        override val location: Coordinates
    ) : DestinationData() {
        /**
         * This is a getter with no backing field, so it is not serialized; a city's type is always
         * CITY.
         */
        override val type: DestinationType get() = DestinationType.CITY
    }

    /**
     * A map point stores its type, so MAP_POINT and USER_LOCATION are both kept through
     * serialization.
     */
    @Serializable
    @SerialName("map_point")
    data class MapPoint(
        override val type: DestinationType,
        override val location: Coordinates
    ) : DestinationData()
}

/*
 * A namespace object for the items the hotel map's info card shows, either a point of interest or
 * the hotel itself, plus the default city id.
 */
package com.calbelor.ui.screen.hotel.map

import com.calbelor.api.model.Coordinates
import com.calbelor.api.model.Hotel

/**
 * The hotel's map: what its info card can show.
 */
object HotelMapView {

    sealed class MapItem {

        /**
         * Typed CharSequence so a Poi can give its String and the hotel item can give the hotel's
         * name.
         */
        abstract val title: CharSequence

        /**
         * @param distanceToHotel formatted, e.g. "1.2 km".
         */
        data class Poi(
            override val title: String,
            val coordinates: Coordinates,
            val categoryId: String,
            val categoryName: String,
            val distanceToHotel: String,
            val cityId: Int = NO_CITY
        ) : MapItem()

        data class CurrentHotel(val hotel: Hotel) : MapItem() {
            override val title: CharSequence get() = hotel.name
        }
    }

    /**
     * The default for a Poi's cityId when no city is given.
     */
    const val NO_CITY = 0
}

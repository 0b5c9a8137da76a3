/*
 * Maps POI category ids to icons and label strings; unknown ids fall back to a generic pin and a
 * generic place label.
 */
package com.calbelor.ui.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calbelor.core.R

object PoiUtils {

    /**
     * These ids are compared against a POI's cityId to pick the local metro icon; any other city
     * gets the generic metro icon.
     */
    const val MOSCOW_ID = 12153
    const val SAINT_PETERSBURG_ID = 12196

    /** The icon of a POI category; Moscow and Saint Petersburg have their own metro signs. */
    @DrawableRes
    fun badgePoiInfoDrawableId(categoryId: String, cityId: Int): Int = when (categoryId) {
        "metro_station" -> when (cityId) {
            MOSCOW_ID -> R.drawable.hl_sr_item_distance_metro_station_msk
            SAINT_PETERSBURG_ID -> R.drawable.hl_sr_item_distance_metro_station_spb
            else -> R.drawable.hl_sr_item_distance_metro_station
        }
        "airport" -> R.drawable.hl_sr_item_distance_airport
        "train_station" -> R.drawable.hl_sr_item_distance_train_station
        "city_center" -> R.drawable.hl_sr_item_distance_city_center
        "ski_lift" -> R.drawable.hl_sr_item_distance_ski_lift
        "beach" -> R.drawable.hl_sr_item_distance_beach
        else -> R.drawable.hl_sr_item_distance_pin
    }

    /**
     * This also names "search_location", which has no icon of its own and so gets the pin from
     * badgePoiInfoDrawableId.
     */
    @StringRes
    fun categoryNameId(categoryId: String): Int = when (categoryId) {
        "metro_station" -> R.string.hl_map_poi_metro_station
        "airport" -> R.string.hl_map_poi_airport
        "train_station" -> R.string.hl_map_poi_train_station
        "city_center" -> R.string.hl_poi_city_center
        "ski_lift" -> R.string.hl_map_poi_ski_lift
        "beach" -> R.string.hl_map_poi_beach
        "search_location" -> R.string.hl_map_poi_search_location
        else -> R.string.hl_map_poi_place
    }
}

package com.calbelor.sdk

import android.content.Context
import com.calbelor.api.model.Coordinates
import com.calbelor.sdk.model.AdditionalData
import com.calbelor.sdk.model.CalendarData
import com.calbelor.sdk.model.GuestsData
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.params.DestinationData
import kotlinx.serialization.json.Json
import org.threeten.bp.LocalDate

/**
 * The hotel search the user set up, kept across launches.
 */
class SearchPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("hl_search_preferences", Context.MODE_PRIVATE)

    // DestinationData has a property of its own named "type"
    private val json = Json { classDiscriminator = "kind" }

    val searchParams = SearchParamsValue()

    inner class SearchParamsValue {

        /**
         * The saved params; a first search is for two adults in Moscow a month ahead, 3 nights.
         */
        fun get(): SearchParams = preferences.getString(KEY_SEARCH_PARAMS, null)
            ?.let { json.decodeFromString(SearchParams.serializer(), it) }
            ?: defaultSearchParams()

        fun set(value: SearchParams) {
            preferences.edit().putString(KEY_SEARCH_PARAMS, json.encodeToString(SearchParams.serializer(), value)).apply()
        }
    }

    private fun defaultSearchParams(): SearchParams {
        val checkIn = LocalDate.now().plusMonths(1)
        return SearchParams(
            destinationData = DestinationData.City(MOSCOW_ID, "Moscow", Coordinates(55.7558, 37.6173)),
            calendarData = CalendarData(checkIn, checkIn.plusDays(3)),
            additionalData = AdditionalData("usd"),
            guestsData = GuestsData(adults = 2)
        )
    }

    private companion object {
        const val KEY_SEARCH_PARAMS = "search_params"
        const val MOSCOW_ID = 12153
    }
}

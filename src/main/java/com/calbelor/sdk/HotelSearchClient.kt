/*
 * Wraps the blocking search call in a Single, so the request runs on the subscriber's scheduler
 * and an IOException arrives as onError. Each hotel result becomes a HotelData, and the result
 * keeps the params that were asked and the response's search id.
 */
package com.calbelor.sdk

import com.calbelor.api.model.SearchResultResponse
import com.calbelor.api.proto.Badge
import com.calbelor.sdk.api.HotelsSearchApi
import com.calbelor.sdk.model.HotelData
import com.calbelor.sdk.model.RoomsAvailability
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.SearchResult
import io.reactivex.Single
import javax.inject.Inject

/**
 * Runs hotel searches and turns the answers into search results.
 */
class HotelSearchClient @Inject constructor(private val api: HotelsSearchApi) {

    fun search(params: SearchParams): Single<SearchResult> = Single.fromCallable {
        val response = api.search(params)
        SearchResult(response.searchId, params, response.hotels.map { it.toHotelData() })
    }

    private fun SearchResultResponse.HotelResult.toHotelData() = HotelData(
        hotel = hotel,
        offers = offers,
        roomsAvailability = when {
            // Offers take precedence over the sold-out flag: a hotel that has offers counts as
            // having rooms even when it is flagged sold out, and one with neither offers nor the
            // flag has no rooms.
            offers.isNotEmpty() -> RoomsAvailability.HAS_ROOMS
            soldOut -> RoomsAvailability.SOLD_OUT
            else -> RoomsAvailability.NO_ROOMS
        },
        searchCardBadges = badges.map { Badge.newBuilder().setType(it.type).setLabel(it.label).setColor(it.color).build() }
    )
}

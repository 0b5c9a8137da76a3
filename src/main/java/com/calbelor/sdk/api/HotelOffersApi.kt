/*
 * Asks for a single hotel's offers for a search's dates, guests and currency, and blocks the
 * calling thread until the answer comes. The request goes out as protobuf, but the answer body is
 * read as JSON through Gson and wrapped together with the params and the time it arrived.
 */
package com.calbelor.sdk.api

import com.calbelor.api.model.HotelOffersResponse
import com.calbelor.api.proto.Room
import com.calbelor.api.proto.SearchlessDisplayDataRequest
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.HotelOffers
import com.calbelor.sdk.model.SearchParams
import com.google.gson.Gson
import okhttp3.OkHttpClient
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The hotel-offers endpoint: `POST {host}/hotels/offers` with a [SearchlessDisplayDataRequest] (the hotel, dates,
 * rooms and currency of a search) answers that hotel's offers, with their gates and rooms.
 */
class HotelOffersApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    @Throws(IOException::class)
    fun offers(params: SearchParams, hotelId: Int): HotelOffers {
        // The request has exactly one room, holding the adults and the children's ages, and the
        // dates are written as ISO text.
        val request = SearchlessDisplayDataRequest.newBuilder()
            .addHotelsIds(hotelId)
            .setCheckIn(params.calendarData.checkIn.toString())
            .setCheckOut(params.calendarData.checkOut.toString())
            .setCurrency(params.additionalData.currency)
            .addRooms(Room.newBuilder().setAdults(params.guestsData.adults).addAllChildren(params.guestsData.kids))
            .build()
        // use closes the response whether the method returns or throws.
        okHttpClient.postProtobuf(host, "hotels/offers", request).use { response ->
            val body = response.body()?.string().orEmpty()
            // The body is read before this check so that the error text can include it; any status
            // outside 2xx throws, giving the code and the body.
            if (!response.isSuccessful) throw IOException("Hotel offers failed: ${response.code()} $body")
            val offers = gson.fromJson(body, HotelOffersResponse::class.java)
            // The timestamp is the device clock when the answer arrived, not a time that comes
            // from the server.
            return HotelOffers(params, offers.propertyType, offers.offers, System.currentTimeMillis(), offers.hotelId)
        }
    }
}

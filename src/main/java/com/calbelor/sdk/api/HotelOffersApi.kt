package com.calbelor.sdk.api

import com.calbelor.api.model.HotelOffersResponse
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.HotelOffers
import com.calbelor.sdk.model.SearchParams
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The hotel-offers endpoint: `GET {host}/hotels/offers` answers one hotel's offers for the dates,
 * guests and currency of a search, with their gates and rooms.
 */
class HotelOffersApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    @Throws(IOException::class)
    fun offers(params: SearchParams, hotelId: Int): HotelOffers {
        val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder()
            .addPathSegments("hotels/offers")
            .addQueryParameter("hotelId", hotelId.toString())
            .addQueryParameter("checkIn", params.calendarData.checkIn.toString())
            .addQueryParameter("checkOut", params.calendarData.checkOut.toString())
            .addQueryParameter("adults", params.guestsData.adults.toString())
            .addQueryParameter("currency", params.additionalData.currency)
            .build()
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Hotel offers failed: ${response.code()} $body")
            val offers = gson.fromJson(body, HotelOffersResponse::class.java)
            return HotelOffers(params, offers.propertyType, offers.offers, System.currentTimeMillis())
        }
    }
}

/*
 * Builds a GET URL out of the search params and runs it synchronously on the calling thread, then
 * parses the JSON body with Gson. Callers such as HotelSearchClient have to keep this off the main
 * thread.
 */
package com.calbelor.sdk.api

import com.calbelor.api.model.SearchResultResponse
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.params.DestinationData
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The hotel search endpoint: `GET {host}/hotels/search` answers the hotels of a destination with
 * their offers for the dates, guests and currency asked.
 */
class HotelsSearchApi(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val host: String
) {

    @Throws(IOException::class)
    fun search(params: SearchParams): SearchResultResponse {
        // HttpUrl.parse gives null for text that is not an http or https URL, and checkNotNull
        // turns that into an IllegalStateException naming the host. The path segments go after any
        // path the host already has.
        val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder()
            .addPathSegments("hotels/search")
            .apply {
                // A city is sent by its id alone, and a map point is sent by its coordinates,
                // whatever its type is.
                when (val destination = params.destinationData) {
                    is DestinationData.City -> addQueryParameter("cityId", destination.cityId.toString())
                    is DestinationData.MapPoint -> {
                        // Double.toString writes the coordinates in plain decimal form, for
                        // example 55.7558.
                        addQueryParameter("lat", destination.location.lat.toString())
                        addQueryParameter("lon", destination.location.lon.toString())
                    }
                }
            }
            .addQueryParameter("checkIn", params.calendarData.checkIn.toString())
            .addQueryParameter("checkOut", params.calendarData.checkOut.toString())
            .addQueryParameter("adults", params.guestsData.adults.toString())
            .addQueryParameter("currency", params.additionalData.currency)
            .build()
        // execute blocks until the answer comes, and use closes the response on every path.
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            // Any status outside 2xx throws an IOException that includes the code and the body.
            if (!response.isSuccessful) throw IOException("Hotel search failed: ${response.code()} $body")
            return gson.fromJson(body, SearchResultResponse::class.java)
        }
    }
}

/*
 * Calls the hotel host's autocomplete and nearest-location endpoints and turns the JSON answers
 * into one flat list of DestinationItem. Both paths go through read, which closes the response and
 * turns a failed status into an IOException. That exception carries the server's error text when
 * it can be parsed. search blocks on execute(), so it must run off the main thread.
 */
package com.calbelor.ui.screen.searchform.nested.destination

import com.calbelor.api.model.Coordinates
import com.calbelor.api.proto.Coords
import com.calbelor.api.proto.NearestLocationsRequest
import com.calbelor.sdk.api.postProtobuf
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The destination autocomplete endpoints: `GET {host}/hotels/autocomplete` answers the cities, hotels,
 * airports and POIs whose names start with a text, `POST {host}/hotels/nearest` with a
 * [NearestLocationsRequest] the cities near a point.
 */
class DestinationAutocompleteApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    private val gson = Gson()

    @Throws(IOException::class)
    fun search(query: String): List<DestinationItem> {
        // A host that HttpUrl cannot parse fails with IllegalStateException, not with IOException.
        val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder()
            .addPathSegments("hotels/autocomplete")
            .addQueryParameter("query", query)
            .build()
        return read(okHttpClient.newCall(Request.Builder().url(url).build()).execute())
    }

    @Throws(IOException::class)
    fun nearby(location: Coordinates): List<DestinationItem> {
        val request = NearestLocationsRequest.newBuilder().setCoords(Coords.newBuilder().setLat(location.lat).setLon(location.lon)).build()
        return read(okHttpClient.postProtobuf(host, "hotels/nearest", request))
    }

    private fun read(reply: Response): List<DestinationItem> {
        // use closes the response, and with it the body, even when parsing throws.
        reply.use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) {
                // The error body may not be JSON, and runCatching keeps a parse failure from
                // hiding the HTTP error. Without a reason, the message falls back to the status
                // code.
                val reason = runCatching { gson.fromJson(body, Answer::class.java).error }.getOrNull()
                throw IOException(reason ?: "Destination search failed: ${response.code()}")
            }
            val answer = gson.fromJson(body, Answer::class.java)
            // Results are ordered cities, then hotels, airports and POIs; the presenter regroups
            // them by kind.
            return answer.cities.map { it.toItem(DestinationItem.Kind.CITY) } +
                answer.hotels.map { it.toItem(DestinationItem.Kind.HOTEL) } +
                answer.airports.map { it.toItem(DestinationItem.Kind.AIRPORT) } +
                answer.pois.map { it.toItem(DestinationItem.Kind.POI) }
        }
    }

    private class Answer(
        val cities: List<Place>,
        val hotels: List<Place>,
        val airports: List<Place>,
        val pois: List<Place>,
        val error: String?
    )

    /**
     * Becomes a DestinationItem whose kind comes from the list the place arrived in.
     */
    private class Place(val id: Int, val name: String, val city: String, val lat: Double, val lon: Double) {
        fun toItem(kind: DestinationItem.Kind) = DestinationItem(kind, id, name, city, lat, lon)
    }
}

package com.calbelor.ui.screen.searchform.nested.destination

import com.calbelor.api.model.Coordinates
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The destination autocomplete endpoint: `GET {host}/hotels/autocomplete` answers the cities, hotels,
 * airports and POIs whose names start with a text, or the cities near a point.
 */
class DestinationAutocompleteApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    private val gson = Gson()

    @Throws(IOException::class)
    fun search(query: String): List<DestinationItem> = get { addQueryParameter("query", query) }

    @Throws(IOException::class)
    fun nearby(location: Coordinates): List<DestinationItem> = get {
        addQueryParameter("lat", location.lat.toString()).addQueryParameter("lon", location.lon.toString())
    }

    private fun get(parameters: HttpUrl.Builder.() -> Unit): List<DestinationItem> {
        val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder()
            .addPathSegments("hotels/autocomplete")
            .apply(parameters)
            .build()
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) {
                val reason = runCatching { gson.fromJson(body, Answer::class.java).error }.getOrNull()
                throw IOException(reason ?: "Destination search failed: ${response.code()}")
            }
            val answer = gson.fromJson(body, Answer::class.java)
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

    private class Place(val id: Int, val name: String, val city: String, val lat: Double, val lon: Double) {
        fun toItem(kind: DestinationItem.Kind) = DestinationItem(kind, id, name, city, lat, lon)
    }
}

package com.calbelor.ui.screen.hotel.browser

import com.calbelor.sdk.di.CalbelorSdkComponent
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * `GET {host}/hotels/deeplink?offerId=..` gives the booking page of an offer at its gate.
 */
class BookingDeeplinkApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    @Throws(IOException::class)
    fun resolve(offerId: String): String {
        val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder()
            .addPathSegments("hotels/deeplink")
            .addQueryParameter("offerId", offerId)
            .build()
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Deeplink of $offerId failed: ${response.code()} $body")
            return Gson().fromJson(body, JsonObject::class.java).get("url").asString
        }
    }
}

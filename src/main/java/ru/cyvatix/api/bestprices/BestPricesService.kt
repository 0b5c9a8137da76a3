/*
 * Builds a GET to the flight engine host plus prices/best, with each map entry as a query
 * parameter. The call runs blocking inside Single.fromCallable, and the body is parsed with Gson
 * as a JSON list of BestPriceItem.
 */
package ru.cyvatix.api.bestprices

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cyvatix.api.HostsConfig
import ru.cyvatix.api.bestprices.`object`.BestPriceItem
import java.io.IOException
import javax.inject.Inject

/**
 * The best-prices API: the cheapest known fares from an origin to each destination.
 */
class BestPricesService @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val hostsConfig: HostsConfig
) {

    fun getBestPrices(urlParams: Map<String, String>): Single<List<BestPriceItem>> = Single.fromCallable {
        // HttpUrl.get throws IllegalArgumentException for a malformed host; inside fromCallable
        // that becomes the Single's error.
        val url = HttpUrl.get(hostsConfig.flightEngineHost).newBuilder()
            .addPathSegments(PATH)
            .apply { urlParams.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build()
        okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            // A non-2xx answer fails the Single with an IOException carrying the URL, code and
            // body. The use block closes the response either way.
            if (!response.isSuccessful) throw IOException("$url: HTTP ${response.code()} $body")
            Gson().fromJson<List<BestPriceItem>>(body, object : TypeToken<List<BestPriceItem>>() {}.type)
        }
    }

    companion object {
        const val PATH = "prices/best"
    }
}

package ru.cyvatix.api.subscriptions

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cyvatix.api.HostsConfig
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.searching.TicketSearch
import ru.cyvatix.preferences.DevSettings
import java.io.IOException
import javax.inject.Inject

/**
 * The subscriptions server's ticket subscriptions (on the flight engine's host, or the developer's
 * search host). Calls block: run them off the main thread.
 */
class SubscriptionsService @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val hostsConfig: HostsConfig,
    private val devSettings: DevSettings
) {

    /**
     * Subscribes to the proposal with [sign] found by the search of [searchParams] (sent as the engine's search form,
     * by which the server prices it); returns the subscription's ticket id.
     */
    fun subscribeTicket(sign: String, searchParams: SearchParams): String =
        call(post(TicketSearch.searchForm(searchParams).add("action", "subscribe").add("sign", sign).build())).get("id").asString

    fun unsubscribeTicket(id: String) {
        call(post(FormBody.Builder().add("action", "unsubscribe").add("id", id).build()))
    }

    /** The ticket's price now, or null when it is no longer sold. */
    fun ticketPrice(id: String): Long? = try {
        call(Request.Builder().url(url().newBuilder().addQueryParameter("id", id).build()).build()).get("price").asLong
    } catch (e: SubscriptionRefusedException) {
        if (e.reason == DISAPPEARED) null else throw e
    }

    private fun url(): HttpUrl =
        HttpUrl.get(devSettings.customSearchHost.get().ifEmpty { hostsConfig.flightEngineHost }).newBuilder()
            .addPathSegments(TICKETS_PATH).build()

    private fun post(form: FormBody) = Request.Builder().url(url()).post(form).build()

    private fun call(request: Request): JsonObject =
        okHttpClient.newCall(request).execute().use { response ->
            val body = Gson().fromJson(response.body()?.string().orEmpty(), JsonObject::class.java) ?: JsonObject()
            if (response.code() in 400..499 && body.has("error")) throw SubscriptionRefusedException(body.get("error").asString)
            if (!response.isSuccessful) throw IOException("${request.url()}: HTTP ${response.code()}")
            body
        }

    companion object {
        const val TICKETS_PATH = "subscriptions/tickets"
        const val BUSINESS_CLASS = "business_class"
        const val DISAPPEARED = "disappeared"
    }
}

/** The server refused the request for [reason] (e.g. [SubscriptionsService.BUSINESS_CLASS]). */
class SubscriptionRefusedException(val reason: String) : IOException(reason)

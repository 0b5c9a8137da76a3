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
 * The subscriptions server's ticket, direction and flexible-dates subscriptions (on the flight engine's
 * host, or the developer's search host). Calls block: run them off the main thread.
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

    /** The ticket's price now and the flight search that priced it (which holds the ticket), or null when it is no longer sold. */
    fun ticketPrice(id: String): Pair<Long, String>? = try {
        call(Request.Builder().url(url().newBuilder().addQueryParameter("id", id).build()).build())
            .let { it.get("price").asLong to it.get("search_id").asString }
    } catch (e: SubscriptionRefusedException) {
        if (e.reason == DISAPPEARED) null else throw e
    }

    /** Subscribes to the direction (route, dates, passengers, class) of [params]; returns its id and its lowest price now. */
    fun subscribeDirection(params: SearchParams): Pair<String, Long?> {
        val body = call(post(TicketSearch.searchForm(params).add("action", "subscribe").build(), DIRECTIONS_PATH))
        return body.get("id").asString to body.price()
    }

    fun unsubscribeDirection(id: String) {
        call(post(FormBody.Builder().add("action", "unsubscribe").add("id", id).build(), DIRECTIONS_PATH))
    }

    /** The direction's lowest price now (unified currency, all passengers), or null when nothing is sold. */
    fun directionPrice(id: String): Long? =
        call(Request.Builder().url(url(DIRECTIONS_PATH).newBuilder().addQueryParameter("id", id).build()).build()).price()

    /** Subscribes to any departure day from [dateFrom] to [dateTo] (yyyy-MM-dd); returns the lowest price now. */
    fun subscribeFlexible(dateFrom: String, dateTo: String): Long? = call(post(flexibleForm("subscribe", dateFrom, dateTo), FLEXIBLE_PATH)).price()

    fun unsubscribeFlexible(dateFrom: String, dateTo: String) {
        call(post(flexibleForm("unsubscribe", dateFrom, dateTo), FLEXIBLE_PATH))
    }

    /** The lowest price per passenger (unified currency) of a departure on those days, or null when nothing is sold. */
    fun flexiblePrice(dateFrom: String, dateTo: String): Long? = call(Request.Builder().url(url(FLEXIBLE_PATH).newBuilder()
        .addQueryParameter("date_from", dateFrom).addQueryParameter("date_to", dateTo).build()).build()).price()

    private fun flexibleForm(action: String, dateFrom: String, dateTo: String) =
        FormBody.Builder().add("action", action).add("date_from", dateFrom).add("date_to", dateTo).build()

    private fun JsonObject.price(): Long? = get("price")?.takeUnless { it.isJsonNull }?.asLong

    private fun url(path: String = TICKETS_PATH): HttpUrl =
        HttpUrl.get(devSettings.customSearchHost.get().ifEmpty { hostsConfig.flightEngineHost }).newBuilder()
            .addPathSegments(path).build()

    private fun post(form: FormBody, path: String = TICKETS_PATH) = Request.Builder().url(url(path)).post(form).build()

    private fun call(request: Request): JsonObject =
        okHttpClient.newCall(request).execute().use { response ->
            val body = Gson().fromJson(response.body()?.string().orEmpty(), JsonObject::class.java) ?: JsonObject()
            if (response.code() in 400..499 && body.has("error")) throw SubscriptionRefusedException(body.get("error").asString)
            if (!response.isSuccessful) throw IOException("${request.url()}: HTTP ${response.code()}")
            body
        }

    companion object {
        const val TICKETS_PATH = "subscriptions/tickets"
        const val DIRECTIONS_PATH = "subscriptions/directions"
        const val FLEXIBLE_PATH = "subscriptions/flexible"
        const val BUSINESS_CLASS = "business_class"
        const val DISAPPEARED = "disappeared"
    }
}

/** The server refused the request for [reason] (e.g. [SubscriptionsService.BUSINESS_CLASS]). */
class SubscriptionRefusedException(val reason: String) : IOException(reason)

/*
 * Fetches a finished search's badges from the engine and holds the latest map for readers on any
 * thread. requestBadges clears the map, then makes a blocking HTTP call on the io scheduler and
 * completes on the ui scheduler. A failed status, a network error or a body without a badges map
 * ends the Completable with one of the core HTTP exceptions instead of filling the map.
 */
package ru.cyvatix.repositories.results.badges

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.ixdelia.utils.rx.RxSchedulers
import io.reactivex.Completable
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cyvatix.core.http.exception.ConnectionException
import ru.cyvatix.core.http.exception.ParseException
import ru.cyvatix.core.http.exception.ServerException
import ru.cyvatix.core.search.searching.TicketSearch

/**
 * The badges (e.g. "cheapest", "fastest") the engine gives a finished search's tickets: badge type
 * to the signs of its tickets.
 */
@Singleton
class BadgesRepository @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val rxSchedulers: RxSchedulers,
) {

    /**
     * Volatile, since the io thread writes the map while other threads read it.
     */
    @Volatile
    var badges: Map<String, List<String>> = emptyMap()
        private set

    /** Asks the engine at [host] for the badges of the search whose last chunk is [lastChunkId]. */
    fun requestBadges(lastChunkId: String, host: String): Completable = Completable.fromAction {
        // Cleared first so that a failed or still-running request never leaves the previous
        // search's badges showing.
        badges = emptyMap()
        val request = Request.Builder().url("${TicketSearch.baseUrl(host)}/v1/badges?chunk_id=$lastChunkId").build()
        try {
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw ServerException(null, response.code())
                // Gson returns null for a null or empty body, and the next line turns that into a
                // ParseException.
                val json = Gson().fromJson(response.body()?.string(), Badges::class.java)
                badges = json?.badges ?: throw ParseException(null, JsonParseException("no badges"))
            }
        } catch (e: IOException) {
            throw ConnectionException(e)
        } catch (e: JsonParseException) {
            throw ParseException(null, e)
        }
    }
        .subscribeOn(rxSchedulers.io())
        .observeOn(rxSchedulers.ui())

    private class Badges(val badges: Map<String, List<String>>?)
}

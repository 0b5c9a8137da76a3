package ru.cyvatix.core.search.searching

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.cyvatix.core.http.exception.ConnectionException
import ru.cyvatix.core.http.exception.ServerException
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.parsing.SearchDataParser

/**
 * One search against the flight engine at [host]: starts it (POST /v1/flight_search), then polls
 * /v1/flight_search_results for chunks until the engine marks one as the last. Each chunk gives
 * an event with everything found so far. Disposing cancels the running request.
 */
class TicketSearch(
    private val client: OkHttpClient,
    host: String,
    private val params: SearchParams,
    private val marker: String,
    private val token: String,
) {

    private val baseUrl = baseUrl(host)

    fun events(): Observable<SearchEvent> = Observable.create { emitter ->
        try {
            val searchId = SearchDataParser.parseSearchId(execute(emitter, startRequest(), null))
            val data = SearchData(searchId, params.type == SearchParams.TYPE_OPEN_JAW)
            val poll = Request.Builder().url("$baseUrl/v1/flight_search_results?uuid=$searchId").build()
            while (!emitter.isDisposed) {
                val last = SearchDataParser.parseChunk(execute(emitter, poll, searchId), data)
                emitter.onNext(SearchEvent(if (last) SearchEvent.FINAL else SearchEvent.INTERMEDIATE, data.copy()))
                if (last) {
                    emitter.onComplete()
                    break
                }
                Thread.sleep(POLL_INTERVAL_MS)
            }
        } catch (e: InterruptedException) {
            // disposed while waiting for the next poll
        } catch (e: IOException) {
            emitter.tryOnError(ConnectionException(e))
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }

    private fun startRequest(): Request = Request.Builder()
        .url("$baseUrl/v1/flight_search")
        .header("X-Access-Token", token)
        .post(searchForm(params).add("marker", marker).build())
        .build()

    private fun execute(emitter: ObservableEmitter<SearchEvent>, request: Request, searchId: String?): String {
        val call = client.newCall(request)
        emitter.setCancellable { call.cancel() }
        call.execute().use { response ->
            if (!response.isSuccessful) throw ServerException(searchId, response.code())
            return response.body()?.string() ?: ""
        }
    }

    companion object {
        const val POLL_INTERVAL_MS = 300L

        /** The engine's search form of [params]: class, passengers and one segment=FROM,TO,DATE a leg. */
        fun searchForm(params: SearchParams): FormBody.Builder {
            val form = FormBody.Builder()
                .add("trip_class", params.tripClass)
                .add("adults", params.passengers.adults.toString())
                .add("children", params.passengers.children.toString())
                .add("infants", params.passengers.infants.toString())
            params.segments.forEach { form.add("segment", "${it.origin},${it.destination},${it.date}") }
            return form
        }

        /** A host without a scheme is reached over https. */
        @JvmStatic
        fun baseUrl(host: String) = (if ("://" in host) host else "https://$host").trimEnd('/')
    }
}

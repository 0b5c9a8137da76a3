/*
 * Turns a search into a history row: its params as Gson JSON, an MD5 key of them, the lowest
 * unified price and the current time.
 */
package ru.cyvatix.api.history.converters

import com.google.gson.Gson
import ru.cyvatix.core.http.utils.MD5
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.objects.DbHistoryObject

object HistoryItemConverter {

    /**
     * The minimum runs over every currency's terms of every gate of every proposal; with no terms
     * at all it falls back to 0.
     */
    @JvmStatic
    fun toDbHistoryObject(searchParams: SearchParams, searchData: SearchData): DbHistoryObject =
        DbHistoryObject(
            searchParamsHash = hash(searchParams),
            searchParams = Gson().toJson(searchParams),
            minPrice = searchData.proposals.flatMap { p -> p.terms.values.flatMap { it.values } }.minOfOrNull { it.unifiedPrice } ?: 0,
            searchTime = System.currentTimeMillis(),
        )

    /** The same route, dates, passengers and class give the same hash, whatever the source. */
    @JvmStatic
    fun hash(params: SearchParams): String {
        // Segments keep their order, so swapped segments hash differently. The hashed string is
        // ';'-joined origin-destination-date parts, then, for 2 adults and 1 infant, '|2,0,1|' and
        // the trip class.
        val segments = params.segments.joinToString(";") { "${it.origin}-${it.destination}-${it.date}" }
        val passengers = params.passengers
        return MD5.getInstance().hash("$segments|${passengers.adults},${passengers.children},${passengers.infants}|${params.tripClass}")
    }
}

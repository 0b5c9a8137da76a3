package ru.cyvatix.repositories.searching.models.openjaw

import ru.cyvatix.core.search.params.Passengers
import ru.cyvatix.core.search.params.SearchParams

/** What the open-jaw form shows: its segments in order, the passengers and the trip class. */
class OpenJawSearchFormViewModel(
    @JvmField val segments: List<OpenJawSegmentViewModel>,
    val passengers: Passengers,
    val tripClass: String
) {
    companion object {
        fun from(params: SearchParams) = OpenJawSearchFormViewModel(
            params.segments.map { OpenJawSegmentViewModel(it.origin, it.destination, it.date) },
            params.passengers,
            params.tripClass
        )
    }
}

/** One leg: place codes (null until chosen) and date (yyyy-MM-dd, null until chosen). */
class OpenJawSegmentViewModel(val origin: String?, val destination: String?, @JvmField val date: String?)

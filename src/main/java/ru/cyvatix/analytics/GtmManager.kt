package ru.cyvatix.analytics

import javax.inject.Inject
import ru.cyvatix.core.search.params.SearchParams
import timber.log.Timber

/** Pushes events to the tag manager's data layer (no vendor SDK in this build: they are logged). */
class GtmManager @Inject constructor() {

    fun pushSearchEvent(searchParams: SearchParams) {
        val first = searchParams.segments.first()
        val dataLayer = mapOf(
            "event" to "search",
            "origin" to first.origin,
            "destination" to first.destination,
            "depart_date" to first.date,
            "segments" to searchParams.segments.size,
            "passengers" to searchParams.passengers.passengersCount,
            "trip_class" to searchParams.tripClass,
        )
        Timber.tag("GTM").i("%s", dataLayer)
    }
}

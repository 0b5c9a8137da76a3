package ru.cyvatix.repositories.statistics

import ru.cyvatix.core.search.params.SearchParams
import timber.log.Timber

/** The legacy statistics tracker (no vendor SDK in this build: events are logged). */
class TrackerManager private constructor() {

    fun trackSearch(searchParams: SearchParams) {
        val route = searchParams.segments.joinToString(" ") { "${it.origin}-${it.destination} ${it.date}" }
        Timber.tag("Tracker").i("search %s, %d passengers, class %s", route, searchParams.passengers.passengersCount, searchParams.tripClass)
    }

    companion object {
        private val tracker = TrackerManager()

        @JvmStatic
        fun getInstance() = tracker
    }
}

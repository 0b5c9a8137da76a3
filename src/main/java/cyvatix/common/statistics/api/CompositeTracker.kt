package cyvatix.common.statistics.api

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends each event to all its trackers, after passing its parameters through the interceptors in the
 * order they were added.
 */
class CompositeTracker(vararg trackers: StatisticsTracker) : StatisticsTracker {

    private val trackers = trackers.toList()
    private val interceptors = CopyOnWriteArrayList<StatisticsInterceptor>()

    fun addInterceptor(interceptor: StatisticsInterceptor) {
        interceptors.add(interceptor)
    }

    override fun trackEvent(name: String, params: Map<String, Any>) {
        val interceptedParams = interceptors.fold(params) { current, interceptor -> interceptor.intercept(name, current) }
        trackers.forEach { it.trackEvent(name, interceptedParams) }
    }
}

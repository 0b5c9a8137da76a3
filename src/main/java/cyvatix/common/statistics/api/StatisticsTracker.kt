/*
 * Contract for sending events; params become an empty map when omitted.
 */
package cyvatix.common.statistics.api

/**
 * Sends analytics events.
 */
interface StatisticsTracker {

    fun trackEvent(name: String, params: Map<String, Any> = emptyMap())
}

package cyvatix.common.statistics.api

/**
 * Rewrites the parameters of every event before it is sent, for instance to add common ones.
 */
fun interface StatisticsInterceptor {

    fun intercept(eventName: String, params: Map<String, Any>): Map<String, Any>
}

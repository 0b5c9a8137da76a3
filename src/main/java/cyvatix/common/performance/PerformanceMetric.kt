/*
 * Names the stretches of work that a PerformanceTracker times.
 */
package cyvatix.common.performance

enum class PerformanceMetric {
    SEARCH_STARTUP,
    SEARCH_TIME,
    OPEN_JAW_SEARCH_STARTUP,
    SEARCH_DATA_PROCESSING
}

package cyvatix.common.performance

/**
 * Measures how long the traced parts of the app take, from start to stop of each metric.
 */
interface PerformanceTracker {

    fun startTracing(metric: PerformanceMetric)

    fun stopTracing(metric: PerformanceMetric)
}

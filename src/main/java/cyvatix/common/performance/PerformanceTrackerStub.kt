/*
 * Times each metric on the elapsed-realtime clock and logs its duration in milliseconds through
 * Timber when tracing stops.
 */
package cyvatix.common.performance

import android.os.SystemClock
import timber.log.Timber

/**
 * Stand-in for the performance-monitoring SDK: logs each metric's duration through Timber.
 */
object PerformanceTrackerStub : PerformanceTracker {

    /**
     * Holds one start per metric; starting it again overwrites the earlier start.
     */
    private val startTimes = mutableMapOf<PerformanceMetric, Long>()

    @Synchronized
    override fun startTracing(metric: PerformanceMetric) {
        startTimes[metric] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun stopTracing(metric: PerformanceMetric) {
        // A metric that was never started logs nothing.
        val start = startTimes.remove(metric) ?: return
        Timber.tag("Performance").d("%s: %d ms", metric, SystemClock.elapsedRealtime() - start)
    }
}

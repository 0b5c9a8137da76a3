package cyvatix.common.statistics.snowplow

import android.content.Context
import cyvatix.common.statistics.api.StatisticsTracker
import timber.log.Timber

/**
 * Stand-in for the Snowplow tracker: logs each event through Timber. [debug] and [devEnvironment]
 * (which collector the real tracker would use) are part of each line.
 */
class SnowplowTracker private constructor(
    private val appPackage: String,
    private val debug: Boolean,
    private val devEnvironment: Boolean
) : StatisticsTracker {

    override fun trackEvent(name: String, params: Map<String, Any>) {
        Timber.tag(TAG).i("%s debug=%b dev=%b %s %s", appPackage, debug, devEnvironment, name, params)
    }

    companion object {
        const val TAG = "SnowplowTracker"

        fun create(context: Context, debug: Boolean, devEnvironment: Boolean): StatisticsTracker =
            SnowplowTracker(context.packageName, debug, devEnvironment)
    }
}

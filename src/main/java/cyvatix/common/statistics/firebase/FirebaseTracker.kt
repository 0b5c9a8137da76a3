/*
 * Logs each event at info level under the FirebaseTracker tag, prefixed by the app package read
 * from the context.
 */
package cyvatix.common.statistics.firebase

import android.content.Context
import cyvatix.common.statistics.api.StatisticsTracker
import timber.log.Timber

/**
 * Stand-in for the Firebase Analytics tracker: logs each event through Timber.
 */
class FirebaseTracker private constructor(private val appPackage: String) : StatisticsTracker {

    override fun trackEvent(name: String, params: Map<String, Any>) {
        Timber.tag(TAG).i("%s %s %s", appPackage, name, params)
    }

    companion object {
        const val TAG = "FirebaseTracker"

        /**
         * The private constructor makes this the only way to build one.
         */
        fun create(context: Context): StatisticsTracker = FirebaseTracker(context.packageName)
    }
}

package cyvatix.common.statistics.interceptors

import android.content.Context
import cyvatix.common.statistics.api.StatisticsInterceptor

/**
 * Adds the session number to every event. A new session starts when more than [launchTimePeriod]
 * milliseconds have passed since the previous event; the count is kept across launches.
 */
class SessionInterceptor(context: Context, private val launchTimePeriod: Long) : StatisticsInterceptor {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @Synchronized
    override fun intercept(eventName: String, params: Map<String, Any>): Map<String, Any> {
        val now = System.currentTimeMillis()
        var session = preferences.getInt(KEY_SESSION, 0)
        if (session == 0 || now - preferences.getLong(KEY_LAST_EVENT_TIME, 0) > launchTimePeriod) session++
        preferences.edit().putInt(KEY_SESSION, session).putLong(KEY_LAST_EVENT_TIME, now).apply()
        return params + (PARAM_SESSION to session)
    }

    companion object {
        const val PARAM_SESSION = "session_number"
        private const val PREFERENCES = "statistics_session"
        private const val KEY_SESSION = "session"
        private const val KEY_LAST_EVENT_TIME = "last_event_time"
    }
}

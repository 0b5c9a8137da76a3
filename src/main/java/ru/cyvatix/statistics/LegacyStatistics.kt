package ru.cyvatix.statistics

import android.content.Context
import javax.inject.Inject

/**
 * The older statistics of the flights side, which count from the first start of the app.
 */
class LegacyStatistics @Inject constructor() {

    fun init(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (!preferences.contains(KEY_FIRST_START_TIME)) {
            preferences.edit().putLong(KEY_FIRST_START_TIME, System.currentTimeMillis()).apply()
        }
    }

    companion object {
        const val PREFERENCES = "legacy_statistics"
        const val KEY_FIRST_START_TIME = "first_start_time"
    }
}

/*
 * Counts searches, and searches that gave results, as two ints in shared preferences that start at
 * 0.
 */
package ru.cyvatix.repositories.statistics

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

/** Usage counters kept in preferences for statistics. */
@Singleton
class StatsPrefsRepository @Inject constructor(private val preferences: SharedPreferences) {

    fun incrementSearchesCount() = increment(KEY_SEARCHES)

    fun incrementSearchesWithResultsCount() = increment(KEY_SEARCHES_WITH_RESULTS)

    /**
     * Synchronized so that two increments on different threads cannot read the same old count and
     * lose one.
     */
    @Synchronized
    private fun increment(key: String) {
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
    }

    companion object {
        const val KEY_SEARCHES = "stats_searches_count"
        const val KEY_SEARCHES_WITH_RESULTS = "stats_searches_with_results_count"
    }
}

/*
 * Keeps a launch count in private shared preferences and adds one on each trackLaunch; the read
 * and the write happen under the instance's lock, so two concurrent calls cannot both write the
 * same value.
 */
package ru.cyvatix.statistics

import android.content.Context
import javax.inject.Inject

/**
 * Counts the starts of this installation.
 */
class AppInstallTracker @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @Synchronized
    fun trackLaunch() {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply()
    }

    companion object {
        const val PREFERENCES = "app_install"
        const val KEY_LAUNCH_COUNT = "launch_count"
    }
}

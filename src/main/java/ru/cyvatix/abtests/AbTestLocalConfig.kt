package ru.cyvatix.abtests

import android.content.SharedPreferences
import javax.inject.Inject

/** The A/B test values set on this device; handed to the A/B tests settings screen. */
class AbTestLocalConfig @Inject constructor(private val preferences: SharedPreferences) {

    fun getState(test: AbTest<*>): String? = preferences.getString(KEY_PREFIX + test.key, null)

    fun setState(test: AbTest<*>, state: Enum<*>) = preferences.edit().putString(KEY_PREFIX + test.key, state.name).apply()

    private companion object {
        const val KEY_PREFIX = "ab_test_"
    }
}

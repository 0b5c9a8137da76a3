package com.ixdelia.core.featureflags

import android.content.SharedPreferences
import javax.inject.Inject

/** Feature-flag values a developer set over the defaults, kept in preferences. */
class FeatureFlagsOverriddenValueStorage @Inject constructor(private val preferences: SharedPreferences) {

    /** The overridden value, or null when the flag keeps its default. */
    fun get(flag: String): Boolean? =
        if (preferences.contains(PREFIX + flag)) preferences.getBoolean(PREFIX + flag, false) else null

    fun set(flag: String, value: Boolean) {
        preferences.edit().putBoolean(PREFIX + flag, value).apply()
    }

    private companion object {
        const val PREFIX = "feature_flag_override_"
    }
}

// Stands in for io.denison.typedvalue.common.BoolValue (typed-value library, not served by any registry).
package io.denison.typedvalue.common

import android.content.SharedPreferences
import io.denison.typedvalue.TypedValue

class BoolValue(preferences: SharedPreferences, key: String, defaultValue: Boolean) :
    TypedValue<Boolean>(preferences, key, defaultValue) {

    override fun get(): Boolean = preferences.getBoolean(key, defaultValue)

    override fun write(value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}

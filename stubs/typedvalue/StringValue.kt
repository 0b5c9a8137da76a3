// Stands in for io.denison.typedvalue.common.StringValue (typed-value library, not served by any registry).
package io.denison.typedvalue.common

import android.content.SharedPreferences
import io.denison.typedvalue.TypedValue

class StringValue(preferences: SharedPreferences, key: String, defaultValue: String) :
    TypedValue<String>(preferences, key, defaultValue) {

    override fun get(): String = preferences.getString(key, defaultValue) ?: defaultValue

    override fun write(value: String) {
        preferences.edit().putString(key, value).apply()
    }
}

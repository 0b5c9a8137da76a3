package ru.cyvatix.core.identification

import android.content.Context
import java.util.UUID
import javax.inject.Inject

/**
 * Identifies this installation to the servers: a token made once per install and the partner
 * marker the flights SDK was last started with.
 */
class UserIdentificationPrefs @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @Synchronized
    fun getToken(): String = preferences.getString(KEY_TOKEN, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_TOKEN, it).apply() }

    fun getMarker(): String = preferences.getString(KEY_MARKER, null).orEmpty()

    fun setMarker(marker: String) {
        preferences.edit().putString(KEY_MARKER, marker).apply()
    }

    private companion object {
        const val PREFERENCES = "user_identification"
        const val KEY_TOKEN = "token"
        const val KEY_MARKER = "marker"
    }
}

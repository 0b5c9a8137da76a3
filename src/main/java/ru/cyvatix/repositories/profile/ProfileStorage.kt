package ru.cyvatix.repositories.profile

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the user's profile on the device.
 */
@Singleton
class ProfileStorage @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * The profile as the profile server last gave it; an empty name until then.
     */
    var profile: Profile
        get() = Profile(name = preferences.getString(KEY_NAME, null).orEmpty())
        set(value) = preferences.edit().putString(KEY_NAME, value.name).apply()

    /**
     * A fresh install starts without a profile, also when the system restored another install's data.
     */
    fun onFirstLaunch() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREFERENCES = "profile"
        private const val KEY_NAME = "name"
    }
}

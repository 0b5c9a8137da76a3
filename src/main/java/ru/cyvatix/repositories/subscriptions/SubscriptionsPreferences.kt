package ru.cyvatix.repositories.subscriptions

import android.content.SharedPreferences
import javax.inject.Inject

/** Subscription settings kept in preferences. */
class SubscriptionsPreferences @Inject constructor(private val preferences: SharedPreferences) {

    /** Whether subscription requests must carry the user id. */
    var isUserRequired: Boolean
        get() = preferences.getBoolean(KEY_USER_REQUIRED, false)
        set(value) = preferences.edit().putBoolean(KEY_USER_REQUIRED, value).apply()

    companion object {
        const val KEY_USER_REQUIRED = "subscriptions_user_id_required"
    }
}

/*
 * Reads the token from shared preferences on every request, so a token stored or removed between
 * calls takes effect on the next one.
 */
package ru.cyvatix.api

import android.content.SharedPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the user's current token, when there is one, as a bearer Authorization header. */
class JwtHeaderInterceptor @Inject constructor(private val preferences: SharedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = preferences.getString(PREF_CURRENT_TOKEN, null)
        // A missing or empty token leaves the request unchanged instead of sending an empty bearer
        // value.
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val PREF_CURRENT_TOKEN = "current_token"
    }
}

package ru.cyvatix.api.authorization

import android.content.SharedPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import ru.cyvatix.api.JwtHeaderInterceptor

/** A 401 answer means the current token is no longer valid: it is dropped. */
class UnauthorizedInterceptor @Inject constructor(private val preferences: SharedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code() == 401) {
            preferences.edit().remove(JwtHeaderInterceptor.PREF_CURRENT_TOKEN).apply()
        }
        return response
    }
}

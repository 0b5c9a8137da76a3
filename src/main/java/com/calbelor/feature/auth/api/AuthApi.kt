package com.calbelor.feature.auth.api

import com.google.gson.Gson
import com.ixdelia.core.socialauth.api.SocialToken
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The hotel auth API: trades a social network's token for the app's JWT (POST /auth).
 */
class AuthApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    @Named(HOST) private val host: String
) {

    fun auth(token: SocialToken): Single<AuthResponse> = Single.fromCallable {
        val request = Request.Builder()
            .url("$host/auth")
            .post(FormBody.Builder().add("network", token.network).add("token", token.token).build())
            .build()
        okHttpClient.newCall(request).execute().use { response ->
            val body = response.body()?.string() ?: throw IOException("empty answer, HTTP ${response.code()}")
            gson.fromJson(body, AuthResponse::class.java)
        }
    }

    companion object {
        const val HOST = "authHost"
    }
}

/**
 * The answer: a [jwt], or the [error] text of a refused token.
 */
class AuthResponse(val jwt: String?, val error: String?)

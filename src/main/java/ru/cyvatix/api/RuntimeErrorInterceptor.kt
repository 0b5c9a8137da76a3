package ru.cyvatix.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns a runtime exception thrown inside the HTTP stack (some platforms throw them from sockets)
 * into an IOException, so the call fails like any network error instead of crashing its thread.
 */
class RuntimeErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: RuntimeException) {
            throw IOException(e)
        }
}

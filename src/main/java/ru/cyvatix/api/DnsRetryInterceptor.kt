package ru.cyvatix.api

import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/** A request whose host name could not be looked up gets one more try. */
class DnsRetryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            chain.proceed(chain.request())
        }
}

/*
 * An OkHttp interceptor that asks for the attribution id on each call and, when there is one, sets
 * it as a request header before proceeding.
 */
package ru.cyvatix.api

import cyvatix.common.statistics.appsflyer.AppsFlyer
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the install's attribution id, once the attribution SDK has one. */
class AppsflyerHeaderInterceptor @Inject constructor(private val appsFlyer: AppsFlyer) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val uid = appsFlyer.appsFlyerUid()
        // Without an id, the request goes on unchanged.
        val request = if (uid == null) chain.request() else chain.request().newBuilder().header("X-AppsFlyer-Id", uid).build()
        return chain.proceed(request)
    }
}

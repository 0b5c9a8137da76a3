package ru.cyvatix.api

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AppsflyerHeaderInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

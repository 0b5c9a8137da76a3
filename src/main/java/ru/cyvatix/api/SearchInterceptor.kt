/*
 * Reports failures of each request in the chain to the listener as "encoded path: exception class
 * name" or "encoded path: HTTP code". The response or exception itself is passed on unchanged.
 */
package ru.cyvatix.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Reports each failed search request (network error or HTTP error code) to the listener. */
class SearchInterceptor(private val networkErrorListener: NetworkErrorListener) : Interceptor {

    fun interface NetworkErrorListener {
        fun onNetworkError(error: String)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            networkErrorListener.onNetworkError("${request.url().encodedPath()}: ${e.javaClass.simpleName}")
            // Rethrown after reporting, so the caller still sees the network failure.
            throw e
        }
        if (!response.isSuccessful) {
            networkErrorListener.onNetworkError("${request.url().encodedPath()}: HTTP ${response.code()}")
        }
        return response
    }
}

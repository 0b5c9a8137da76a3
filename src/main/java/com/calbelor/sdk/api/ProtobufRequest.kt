package com.calbelor.sdk.api

import com.google.protobuf.MessageLite
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

private val PROTOBUF = MediaType.parse("application/x-protobuf")

/**
 * Posts [message], one of the hotels API's protobuf requests (`com.calbelor.api.proto`), as its bytes to [path] of
 * the hotels [host].
 */
@Throws(IOException::class)
fun OkHttpClient.postProtobuf(host: String, path: String, message: MessageLite): Response {
    val url = checkNotNull(HttpUrl.parse(host)) { "Bad hotels host: $host" }.newBuilder().addPathSegments(path).build()
    return newCall(Request.Builder().url(url).post(RequestBody.create(PROTOBUF, message.toByteArray())).build()).execute()
}

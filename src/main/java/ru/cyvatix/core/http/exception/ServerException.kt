package ru.cyvatix.core.http.exception

/** The host answered with an HTTP error code. */
class ServerException(val searchId: String?, val code: Int) : Exception("HTTP $code")

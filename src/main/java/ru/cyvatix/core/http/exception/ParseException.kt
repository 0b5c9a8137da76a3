package ru.cyvatix.core.http.exception

/** The host answered with something that is not the expected JSON. */
class ParseException(val searchId: String?, cause: Throwable) : Exception(cause.message, cause)

package ru.cyvatix.core.http.exception

import java.io.IOException

/** The host could not be reached or the connection broke. */
class ConnectionException(cause: IOException) : Exception(cause.message, cause)

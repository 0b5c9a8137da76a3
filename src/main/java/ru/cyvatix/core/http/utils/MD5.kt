/*
 * Each hash call takes a fresh MessageDigest, so callers on several threads share no digest state.
 */
package ru.cyvatix.core.http.utils

import java.security.MessageDigest

class MD5 private constructor() {

    /** The string's MD5 as 32 lower-case hex digits. */
    fun hash(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private val instance = MD5()

        @JvmStatic
        fun getInstance() = instance
    }
}

package ru.cyvatix.utils

import timber.log.Timber

/**
 * Tagged logging for Java callers; goes through Timber, so the planted trees decide where it ends up.
 */
object Log {

    @JvmStatic
    fun e(tag: String, message: String) {
        Timber.tag(tag).e(message)
    }

    @JvmStatic
    fun e(tag: String, error: Throwable) {
        Timber.tag(tag).e(error)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}

package ru.cyvatix.utils

import timber.log.Timber

/** Marketing events (the attribution SDK is not part of this build: they are logged). */
object MarketingTracker {

    @JvmStatic
    fun onSearchStarted() {
        Timber.tag("Marketing").i("search_started")
    }
}

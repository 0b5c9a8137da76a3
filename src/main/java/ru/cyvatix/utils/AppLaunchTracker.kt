package ru.cyvatix.utils

import ru.cyvatix.di.AppComponent

/**
 * Reports each start of the app to the statistics.
 */
object AppLaunchTracker {

    const val EVENT_APP_LAUNCH = "app_launch"

    fun onAppLaunched(firstLaunch: Boolean) {
        AppComponent.get().statisticsTracker().trackEvent(EVENT_APP_LAUNCH, mapOf("first_launch" to firstLaunch))
    }
}

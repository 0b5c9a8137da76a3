package com.calbelor.feature.auth.analytics

import cyvatix.common.statistics.api.StatisticsTracker
import javax.inject.Inject

/**
 * Reports the steps of the social sign-in to the app's statistics.
 */
class AuthAnalytics @Inject constructor(private val statisticsTracker: StatisticsTracker) {

    fun sendEvent(event: AuthAnalyticsEvent) {
        statisticsTracker.trackEvent(event.name, event.params)
    }
}

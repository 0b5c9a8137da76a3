package com.calbelor.analytics.app

import java.util.concurrent.TimeUnit

class AppAnalyticsInteractor {

    companion object {
        /**
         * A pause longer than this between two events starts a new session.
         */
        val LAUNCH_TIME_PERIOD: Long = TimeUnit.MINUTES.toMillis(30)
    }
}

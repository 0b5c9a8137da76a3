package ru.cyvatix.statistics

import cyvatix.common.statistics.api.StatisticsTracker
import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.statistics.event.AsStatisticsEvent

/** Sends the app's statistics events through the statistics tracker. */
@Singleton
class AsAppStatistics @Inject constructor(private val statisticsTracker: StatisticsTracker) {

    fun sendEvent(event: AsStatisticsEvent) = statisticsTracker.trackEvent(event.name)
}

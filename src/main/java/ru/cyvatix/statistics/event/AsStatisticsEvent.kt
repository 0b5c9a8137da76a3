package ru.cyvatix.statistics.event

/** An app statistics event, sent under [name]. */
sealed class AsStatisticsEvent(val name: String) {

    object NoConnection : AsStatisticsEvent("no_connection")
}

/*
 * Records one search's timestamps, ticket count, lowest price and outcome in a single shared
 * instance that is overwritten in place. reset puts every field back to zero, null or false, so it
 * must run before the next search begins. The times come from SystemClock.uptimeMillis, so they
 * can only be subtracted from one another and do not count time the device spends in deep sleep.
 */
package ru.cyvatix.search

import android.os.SystemClock
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What is known about the current search: its timing (ms of uptime), the tickets counted so far,
 * and how it ended.
 */
@Singleton
class SearchInfo @Inject constructor() {

    /**
     * Zero means not yet recorded: SearchStatisticsInteractor reports no duration when the start
     * is zero, and uses the current time when the finish is zero.
     */
    var startTime = 0L
        private set
    var resultsTime = 0L
        private set
    var finishTime = 0L
        private set
    var ticketCount = 0
        private set
    var minPrice = 0L
        private set
    var errorCode = 0
        private set
    var httpCode = 0
        private set
    var exception: Throwable? = null
    var metropolyResultsEmpty = false

    fun reset() {
        startTime = 0
        resultsTime = 0
        finishTime = 0
        ticketCount = 0
        minPrice = 0
        errorCode = 0
        httpCode = 0
        exception = null
        metropolyResultsEmpty = false
    }

    fun searchStarted() {
        startTime = SystemClock.uptimeMillis()
    }

    /** The final results have arrived. */
    fun markSearchTime() {
        resultsTime = SystemClock.uptimeMillis()
    }

    fun searchFinished() {
        finishTime = SystemClock.uptimeMillis()
    }

    /**
     * An error also ends the search, so this sets finishTime just as searchFinished does.
     */
    fun searchError(code: Int, httpCode: Int) {
        errorCode = code
        this.httpCode = httpCode
        finishTime = SystemClock.uptimeMillis()
    }

    fun updateTicketCountAndMinPrice(ticketCount: Int, minPrice: Long) {
        this.ticketCount = ticketCount
        this.minPrice = minPrice
    }
}

package com.ixdelia.ui.calendar.selector

import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.ui.calendar.CalendarViewAction
import io.reactivex.Observable
import org.threeten.bp.LocalDate

/**
 * Holds the chosen dates: one date, or with [isRange] a start and an end. A tap after a complete
 * range, or on a day not after the start, starts again from that day.
 */
class CalendarDateSelector(
    private val isRange: Boolean,
    selectedDates: List<LocalDate> = emptyList()
) {

    private val actions = PublishRelay.create<CalendarViewAction>()
    val externalActions: Observable<CalendarViewAction> = actions

    var selectedDates: List<LocalDate> = selectedDates.sorted()
        private set

    fun select(date: LocalDate) {
        val start = selectedDates.singleOrNull()
        if (isRange && start != null && date > start) {
            selectedDates = listOf(start, date)
            actions.accept(CalendarViewAction.OnRangeSelected(start, date))
        } else {
            selectedDates = listOf(date)
            actions.accept(CalendarViewAction.OnDateSelected(date))
        }
    }

    fun clear() {
        selectedDates = emptyList()
        actions.accept(CalendarViewAction.CLEAR_ALL_DATES)
    }

    fun isSelected(date: LocalDate): Boolean = date in selectedDates

    fun isInRange(date: LocalDate): Boolean =
        selectedDates.size == 2 && date > selectedDates[0] && date < selectedDates[1]
}

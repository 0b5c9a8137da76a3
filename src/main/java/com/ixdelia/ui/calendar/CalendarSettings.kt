package com.ixdelia.ui.calendar

import com.ixdelia.ui.calendar.selector.CalendarDateSelector
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

class CalendarSettings(
    val calendarDateSelector: CalendarDateSelector,
    val startDayOfWeek: DayOfWeek,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val unavailableDate: LocalDate,
    val dayCellSize: Int,
    val dayCellHeight: Int,
    val isRtl: Boolean
) {

    /** Months are shown through the later of the two dates; days can be chosen up to the earlier one. */
    val lastVisibleDate: LocalDate = maxOf(endDate, unavailableDate)

    fun isAvailable(date: LocalDate): Boolean = date >= startDate && date <= minOf(endDate, unavailableDate)
}

package com.ixdelia.ui.calendar

import org.threeten.bp.LocalDate

sealed class CalendarViewAction {

    /** The selected dates were set from outside the calendar. */
    object APPLY_EXTERNAL_STATE : CalendarViewAction()

    object CLEAR_ALL_DATES : CalendarViewAction()

    class OnRangeSelected(val start: LocalDate, val end: LocalDate) : CalendarViewAction()

    /** A tap chose one day (a single date, or the start of a new range). */
    class OnDateSelected(val date: LocalDate) : CalendarViewAction()
}

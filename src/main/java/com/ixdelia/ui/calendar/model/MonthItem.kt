/*
 * One calendar month block: its header and its week rows.
 */
package com.ixdelia.ui.calendar.model

data class MonthItem(val header: MonthHeaderItem, val weeks: List<WeekItem>) : CalendarViewItem

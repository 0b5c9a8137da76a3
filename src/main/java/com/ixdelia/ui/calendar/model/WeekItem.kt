package com.ixdelia.ui.calendar.model

import org.threeten.bp.LocalDate
import org.threeten.bp.Month

/** A row of seven days from [weekStart]; days outside [month] are left blank. */
data class WeekItem(val weekStart: LocalDate, val month: Month)

package com.ixdelia.ui.calendar

/**
 * Per week start day (ISO value minus one): added to the 1st's ISO value minus one, it gives the days
 * from the 1st back to its week's first day (Monday-first 0, Sunday-first 1). A month whose 1st is the
 * week's first day then gets a leading row of the previous month, which CalendarAdapter leaves out.
 */
val DAY_OFFSETS = intArrayOf(0, 6, 5, 4, 3, 2, 1)

/*
 * Marks items the calendar adapter shows; it casts each to MonthItem.
 */
package com.ixdelia.ui.calendar.model

interface CalendarViewItem

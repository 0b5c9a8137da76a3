package ru.cyvatix.screen.calendar.events

/** The calendar picker opened with [requestCode] returned [date] (yyyy-MM-dd). */
class CalendarPickerDateSelectedEvent(@JvmField val requestCode: String?, @JvmField val date: String)

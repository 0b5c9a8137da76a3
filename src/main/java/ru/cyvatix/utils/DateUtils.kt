package ru.cyvatix.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {

    /** Hours and minutes in the device's 12- or 24-hour setting. */
    @JvmStatic
    fun getDefaultTimeFormat(context: Context): SimpleDateFormat =
        SimpleDateFormat(if (DateFormat.is24HourFormat(context)) "HH:mm" else "h:mm a", Locale.getDefault())

    /** The time of day on the epoch's day in UTC, for a format whose time zone is UTC. */
    @JvmStatic
    fun getAmPmTime(hour: Int, minute: Int): Date =
        Date(TimeUnit.HOURS.toMillis(hour.toLong()) + TimeUnit.MINUTES.toMillis(minute.toLong()))
}

package com.ixdelia.utils.kotlin

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Hours and minutes, e.g. "07:05".
 */
fun LocalTime.format(): String = format(DateTimeFormatter.ofPattern("HH:mm"))

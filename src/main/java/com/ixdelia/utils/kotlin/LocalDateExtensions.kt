package com.ixdelia.utils.kotlin

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Day and short month in the current locale, e.g. "5 May".
 */
fun LocalDate.short(): String = format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))

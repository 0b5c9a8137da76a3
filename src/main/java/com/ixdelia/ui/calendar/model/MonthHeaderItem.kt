/*
 * The month a calendar header names, formatted by its factory.
 */
package com.ixdelia.ui.calendar.model

import org.threeten.bp.YearMonth

data class MonthHeaderItem(val month: YearMonth)

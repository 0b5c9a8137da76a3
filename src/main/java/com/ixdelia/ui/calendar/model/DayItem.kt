/*
 * One day cell's date, month membership and selection state, as drawn.
 */
package com.ixdelia.ui.calendar.model

import org.threeten.bp.LocalDate

data class DayItem(val date: LocalDate, val inMonth: Boolean, val state: State) {

    enum class State { AVAILABLE, SELECTED, IN_RANGE, UNAVAILABLE }
}

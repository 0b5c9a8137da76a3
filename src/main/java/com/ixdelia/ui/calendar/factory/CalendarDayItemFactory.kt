package com.ixdelia.ui.calendar.factory

import android.view.View
import android.view.ViewGroup
import com.ixdelia.ui.calendar.CalendarSettings
import com.ixdelia.ui.calendar.model.WeekItem
import org.threeten.bp.LocalDate

/** Makes the day cells: [V] is the cell view, [D] what one cell shows for a date of a week row. */
interface CalendarDayItemFactory<V : View, D> {

    fun createView(parent: ViewGroup, settings: CalendarSettings): V

    fun createItem(date: LocalDate, week: WeekItem, settings: CalendarSettings): D

    fun bindView(view: V, item: D)
}

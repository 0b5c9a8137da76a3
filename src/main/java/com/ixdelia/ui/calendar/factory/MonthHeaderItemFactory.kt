/*
 * Makes a month's header view once per holder, then fills it for each month bound.
 */
package com.ixdelia.ui.calendar.factory

import android.view.View
import android.view.ViewGroup
import com.ixdelia.ui.calendar.CalendarSettings
import com.ixdelia.ui.calendar.model.MonthHeaderItem

interface MonthHeaderItemFactory<V : View> {

    fun createView(parent: ViewGroup, settings: CalendarSettings): V

    fun bindView(view: V, item: MonthHeaderItem)
}

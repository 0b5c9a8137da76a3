/*
 * Makes centred TextView day cells with the calendar's background and text colour, and shows a
 * DayItem through the text and the view's enabled, selected and activated states.
 */
package com.ixdelia.ui.calendar.factory

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdelia.ui.R
import com.ixdelia.ui.calendar.CalendarSettings
import com.ixdelia.ui.calendar.model.DayItem
import com.ixdelia.ui.calendar.model.WeekItem
import org.threeten.bp.LocalDate

/** A cell with the day's number; selected days are drawn selected, days between them activated. */
class DefaultCalendarDayItemFactory : CalendarDayItemFactory<TextView, DayItem> {

    override fun createView(parent: ViewGroup, settings: CalendarSettings) = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_calendar_day)
        setTextColor(ContextCompat.getColorStateList(context, R.color.calendar_day_text))
    }

    override fun createItem(date: LocalDate, week: WeekItem, settings: CalendarSettings): DayItem {
        val selector = settings.calendarDateSelector
        // Order matters: an unavailable date stays UNAVAILABLE even when the selector holds it;
        // range ends are SELECTED, since isInRange excludes them anyway.
        val state = when {
            !settings.isAvailable(date) -> DayItem.State.UNAVAILABLE
            selector.isSelected(date) -> DayItem.State.SELECTED
            selector.isInRange(date) -> DayItem.State.IN_RANGE
            else -> DayItem.State.AVAILABLE
        }
        return DayItem(date, date.month == week.month, state)
    }

    override fun bindView(view: TextView, item: DayItem) {
        // Days of another month are blank and take none of the three states, whatever their own
        // state.
        view.text = if (item.inMonth) item.date.dayOfMonth.toString() else ""
        view.isEnabled = item.inMonth && item.state != DayItem.State.UNAVAILABLE
        view.isSelected = item.inMonth && item.state == DayItem.State.SELECTED
        view.isActivated = item.inMonth && item.state == DayItem.State.IN_RANGE
    }
}

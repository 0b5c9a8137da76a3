/*
 * Shows the calendar as a RecyclerView of month blocks: each holder is a vertical layout with a
 * header from the header factory, followed by week rows of seven cells from the day factory.
 * Binding reuses rows, adding or removing them to match the month's weeks, and rebinds every cell
 * from the selector in CalendarSettings. Tapping a selectable day hands it to the selector and
 * rebinds every month, so range highlights spanning months stay in step.
 */
package com.ixdelia.ui.calendar

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdelia.ui.calendar.factory.CalendarDayItemFactory
import com.ixdelia.ui.calendar.factory.MonthHeaderItemFactory
import com.ixdelia.ui.calendar.model.CalendarViewItem
import com.ixdelia.ui.calendar.model.MonthItem
import com.ixdelia.ui.calendar.model.WeekItem

/** One item per month: its header, then a row of seven day cells per week. */
class CalendarAdapter(
    private val settings: CalendarSettings,
    dayItemFactory: CalendarDayItemFactory<*, *>,
    monthHeaderItemFactory: MonthHeaderItemFactory<*>
) : RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

    /**
     * The cast lets the adapter hand a factory's own views and items back to it; it holds while
     * each bound view came from the same factory's createView.
     */
    @Suppress("UNCHECKED_CAST")
    private val dayFactory = dayItemFactory as CalendarDayItemFactory<View, Any?>

    @Suppress("UNCHECKED_CAST")
    private val headerFactory = monthHeaderItemFactory as MonthHeaderItemFactory<View>

    private var monthItems: List<CalendarViewItem> = emptyList()

    val items: List<CalendarViewItem>
        get() = monthItems

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<CalendarViewItem>) {
        monthItems = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = monthItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val month = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val header = headerFactory.createView(month, settings)
        month.addView(header)
        return MonthViewHolder(month, header)
    }

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        // Every item must be a MonthItem; any other CalendarViewItem throws a ClassCastException
        // here.
        val item = monthItems[position] as MonthItem
        headerFactory.bindView(holder.header, item.header)

        // A leading row wholly in the previous month (the 1st falls on the week's first day, see
        // DAY_OFFSETS) is left out.
        val weeks = item.weeks.filter { week ->
            (0L..6L).any { week.weekStart.plusDays(it).month == week.month }
        }
        // Child 0 is the header, so the rows number childCount − 1; e.g. a holder with 6 rows
        // bound to a 5-week month drops its last row, and week i binds to child i + 1.
        val rows = holder.month
        while (rows.childCount - 1 > weeks.size) rows.removeViewAt(rows.childCount - 1)
        while (rows.childCount - 1 < weeks.size) rows.addView(createWeekRow(rows))
        weeks.forEachIndexed { index, week -> bindWeek(rows.getChildAt(index + 1) as ViewGroup, week) }
    }

    private fun createWeekRow(parent: ViewGroup) = LinearLayout(parent.context).apply {
        // Columns are placed by index, mirrored for RTL like the weekday row.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        repeat(7) {
            addView(
                dayFactory.createView(this, settings),
                LinearLayout.LayoutParams(settings.dayCellSize, settings.dayCellHeight)
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindWeek(row: ViewGroup, week: WeekItem) {
        (0..6).forEach { dayIndex ->
            val date = week.weekStart.plusDays(dayIndex.toLong())
            // In RTL the week's first day goes to the rightmost column: dayIndex 0 binds to child
            // 6.
            val view = row.getChildAt(if (settings.isRtl) 6 - dayIndex else dayIndex)
            dayFactory.bindView(view, dayFactory.createItem(date, week, settings))

            // Days outside the row's month or the available span get no listener and are not
            // clickable.
            val selectable = date.month == week.month && settings.isAvailable(date)
            view.setOnClickListener(
                if (selectable) View.OnClickListener {
                    settings.calendarDateSelector.select(date)
                    // The whole set is rebound because a new selection can change highlights in
                    // other months.
                    notifyDataSetChanged()
                } else null
            )
            view.isClickable = selectable
        }
    }

    class MonthViewHolder(val month: LinearLayout, val header: View) : RecyclerView.ViewHolder(month)
}

/*
 * Robolectric tests inflate CalendarView alone into a plain Activity, with cv_* attributes set
 * through a built AttributeSet. They check the month range, the week row's order and padding by
 * locale and attributes, range selection through selected, activated and enabled states, the first
 * scroll to a selected month, and redrawing after detach and reattach. Every init, click or clear
 * is followed by idle() so posted updates run before the asserts. Cells are found by adapter
 * position and day text.
 */
package com.ixdelia.ui.calendar

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdelia.ui.R
import com.ixdelia.ui.calendar.model.MonthItem
import com.ixdelia.ui.calendar.selector.CalendarDateSelector
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    /**
     * A fixed date handed to init in both positions after the start date, so results do not depend
     * on today.
     */
    private val END = LocalDate.of(2031, 3, 1)
    /**
     * Captured when the test class is built and restored after each test, because one test sets
     * Locale.US for the whole process.
     */
    private val defaultLocale = Locale.getDefault()
    private lateinit var view: CalendarView
    /**
     * These are getters because each calendar() call replaces view.
     */
    private val recycler get() = view.findViewById<RecyclerView>(R.id.calendarRecyclerView)
    private val weekRow get() = view.findViewById<ViewGroup>(R.id.daysOfWeekContainer)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /** Inflates the view with `cv_*` attributes into an activity, as a date picker's layout would. */
    private fun calendar(vararg attrs: Pair<Int, String>): CalendarView {
        // A bare Activity, so nothing but the calendar is on the screen.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val set = Robolectric.buildAttributeSet().apply { attrs.forEach { addAttribute(it.first, it.second) } }.build()
        view = CalendarView(activity, set)
        // MATCH_PARENT gives the recycler real bounds, so its month rows get laid out and
        // measured.
        activity.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun cells(position: Int): List<TextView> {
        val month = recycler.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        // Child 0 of a month item is its title, and each later child is a week of seven TextViews.
        // Days outside the month have the text "".
        return (1 until month.childCount).flatMap { r -> (0..6).map { (month.getChildAt(r) as ViewGroup).getChildAt(it) as TextView } }
    }

    /**
     * single() throws on zero matches or more than one, so a day number must appear exactly once
     * in the month.
     */
    private fun cell(position: Int, day: Int) = cells(position).single { it.text == "$day" }

    @Test
    fun showsMonthsFromTodayToAYearAheadWithSquareDays() {
        calendar().init(calendarDateSelector = CalendarDateSelector(isRange = true))
        idle()
        val months = view.monthsAdapter!!.items.map { (it as MonthItem).header.month }
        // With no dates given, the list has 13 months: this month through the same month next
        // year.
        assertEquals((0L..12L).map { YearMonth.now().plusMonths(it) }, months)
        val day = cells(0)[0]
        // Day cells are as tall as they are wide when no cell height is set.
        assertEquals(day.width, day.height)
    }

    @Test
    fun sundayFirstLocaleStartsRowAndWeeksOnSundayAndPaddingMovesBoth() {
        // Locale.US starts weeks on Sunday.
        Locale.setDefault(Locale.US)
        calendar(R.attr.cv_paddingStart to "16px", R.attr.cv_dayCellHeight to "30px")
            .init(LocalDate.of(2030, 9, 5), END, END, calendarDateSelector = CalendarDateSelector(isRange = true))
        idle()
        assertEquals(listOf("Sun", "Mon", "Sat"), listOf(0, 1, 6).map { (weekRow.getChildAt(it) as TextView).text.toString() })
        assertEquals("1", cells(0)[0].text) // 1 September 2030 is a Sunday: no row of August
        assertEquals(listOf("", "", "1"), cells(1).take(3).map { it.text.toString() }) // 1 October: Tuesday
        // cv_dayCellHeight replaces the square cell height.
        assertEquals(30, cells(0)[0].height)
        assertEquals(16, recycler.paddingStart)
        // cv_paddingStart is applied to the recycler and to the week row alike.
        assertEquals(16, weekRow.paddingStart)
    }

    @Test
    fun selectingARangeMarksTheDaysAndClearingUnmarksThemAtOnce() {
        val selector = CalendarDateSelector(isRange = true)
        calendar().init(LocalDate.of(2030, 3, 10), END, END, calendarDateSelector = selector)
        idle()
        cell(0, 5).performClick() // before the start date: not selectable
        // The first click selects a single day. The click on the 15th then completes the range.
        cell(0, 12).performClick()
        idle()
        assertTrue(cell(0, 12).isSelected)
        cell(0, 15).performClick()
        idle()
        assertEquals(listOf(LocalDate.of(2030, 3, 12), LocalDate.of(2030, 3, 15)), selector.selectedDates)
        // Days 12 to 16 give true, false, false, true, false: only the two ends are selected, and
        // the 16th lies outside the range.
        assertEquals(
            listOf(true, false, false, true, false),
            (12..16).map { cell(0, it).isSelected }
        )
        // Only the days strictly inside the range are activated. The ends are not.
        assertEquals(listOf(13, 14), (10..20).filter { cell(0, it).isActivated })
        // The start date itself, the 10th, stays enabled.
        assertTrue(!cell(0, 5).isEnabled && cell(0, 10).isEnabled)

        selector.clear()
        idle()
        // The selector's clear reaches the cells without another init.
        assertTrue((10..20).none { cell(0, it).isSelected || cell(0, it).isActivated })
    }

    @Test
    fun firstInitScrollsToTheSelectedMonthAndALaterInitKeepsThePosition() {
        val start = LocalDate.of(2030, 3, 10)
        // The selection is in June 2030 and the months start from March, so March, April, May and
        // June give position 3.
        calendar().init(start, END, END, calendarDateSelector = CalendarDateSelector(true, listOf(LocalDate.of(2030, 6, 15))))
        idle()
        val layoutManager = recycler.layoutManager as LinearLayoutManager
        assertEquals(3, layoutManager.findFirstVisibleItemPosition())
        // The first visible child's title confirms which month is at the top.
        assertEquals("June 2030", ((recycler.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text)
        // The week row is lifted while the list is scrolled away from its top.
        assertTrue(weekRow.elevation > 0)

        // A second init with no selection does not scroll back to the first month.
        view.init(start, END, END, calendarDateSelector = CalendarDateSelector(isRange = true))
        idle()
        assertEquals(3, layoutManager.findFirstVisibleItemPosition())
    }

    @Test
    fun aReattachedCalendarStillRedrawsOnClearAndLiftsTheWeekRowOnScroll() {
        val selector = CalendarDateSelector(true, listOf(LocalDate.of(2030, 3, 12), LocalDate.of(2030, 3, 15)))
        // Nothing is selected beyond March, so the list stays at its top and the week row stays
        // flat.
        calendar().init(LocalDate.of(2030, 3, 10), END, END, calendarDateSelector = selector)
        idle()
        // out of the window and back, as a pager does with its pages
        (view.parent as ViewGroup).run { removeView(view); addView(view) }
        // idle() runs whatever the detach and reattach posted before the selection changes.
        idle()
        selector.clear()
        idle()
        assertTrue((10..20).none { cell(0, it).isSelected })
        // Elevation is zero at the top of the list.
        assertTrue(weekRow.elevation == 0f)
        recycler.scrollBy(0, 300)
        // This is checked without idle(), so the lift happens inside the scroll call itself.
        assertTrue(weekRow.elevation > 0)
    }
}

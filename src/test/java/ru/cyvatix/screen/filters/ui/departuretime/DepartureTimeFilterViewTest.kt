/*
 * Tests the departure-time filter's Morning, Day and Evening buttons and its range bar. The first
 * test uses real search results: it opens the filters sheet, with one departure-time filter per
 * segment, and checks that the results list narrows and then recovers. The other tests attach a
 * standalone view to the activity's content and bind a DepartureTimeFilter built from chosen
 * departure times. Those tests read the filter's params, expressed in minutes after midnight,
 * after clicks and touches. Looper time is advanced after each interaction so that posted and
 * delayed UI work runs before the assertions.
 */
package ru.cyvatix.screen.filters.ui.departuretime

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ixdelia.ui.rangeseekbar.RangeSeekBar
import android.widget.TextView
import ru.cyvatix.base.R
import ru.cyvatix.core.search.`object`.Flight
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.ProposalSegment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter
import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter.Params
import ru.cyvatix.screen.filters.ui.FiltersListItem
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.ui.activity.MainActivity

// The results' filters sheet first; the view's own rules on a view created into the running MainActivity.
@RunWith(RobolectricTestRunner::class)
class DepartureTimeFilterViewTest {

    /**
     * The activity and view are lazy, so the search-driven test, which builds its own screen,
     * never creates the standalone view.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val view by lazy { DepartureTimeFilterView(activity) }
    /**
     * Each getter looks the child up again on every access, which always returns the current child
     * views of the lazily built view.
     */
    private val btnMorning get() = view.findViewById<TextView>(R.id.btnMorning)
    private val btnDay get() = view.findViewById<TextView>(R.id.btnDay)
    private val btnEvening get() = view.findViewById<TextView>(R.id.btnEvening)
    private val tvValues get() = view.findViewById<TextView>(R.id.tvValues)
    private val rangeBar get() = view.findViewById<RangeSeekBar>(R.id.rangeBar)

    /**
     * The view has to be attached before binding so that it gets laid out. Waiting for the values
     * label to fill confirms the binding has been drawn.
     */
    private fun show(filter: DepartureTimeFilter) {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        view.setData(FiltersListItem.DepartureTimeFilterItem(filter, 0))
        StubEngineSearch.idleUntil { tvValues.text.isNotEmpty() }
    }

    /**
     * Advancing the main looper by one second after the click lets delayed updates, such as
     * selection state and params, finish before the next assert.
     */
    private fun tap(button: android.view.View) {
        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Builds one proposal per given time, each with a single segment whose one flight departs at
     * that time, so the filter's bounds are the earliest and latest of those times.
     */
    private fun departingAt(vararg times: String) = DepartureTimeFilter(0, times.map {
        Proposal(it, "SU", listOf(ProposalSegment(listOf(Flight("SVO", "LED", "2030-06-03", it, 90, "SU", "1")))), emptyMap())
    })

    @Test
    fun morningOnTheFirstSegmentNarrowsTheResultsAndASecondTapRestoresThem() {
        // A round trip has two segments, which is why two departure-time filters are expected in
        // the sheet.
        val screen = StubEngineSearch.searchFromTheForm("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        StubEngineSearch.idleUntilTheSearchEnds()
        val list = screen.findViewById<RecyclerView>(R.id.results_list)
        val all = list.adapter!!.itemCount
        screen.findViewById<View>(R.id.results_filters).performClick()
        StubEngineSearch.idleUntil { AppComponent.get().appRouter().currentModalBottomSheet()?.view != null }
        val sheet = AppComponent.get().appRouter().currentModalBottomSheet()!!.requireView()
        val filters = sheet.findViewById<ViewGroup>(R.id.results_filters_list).children.filterIsInstance<DepartureTimeFilterView>().toList()
        assertEquals(2, filters.size)
        val morning = filters[0].findViewById<TextView>(R.id.btnMorning)

        tap(morning)
        // The list is filtered asynchronously, so the test waits for the count to drop below the
        // unfiltered total.
        StubEngineSearch.idleUntil { list.adapter!!.itemCount < all }
        assertTrue(morning.isSelected && filters[0].findViewById<TextView>(R.id.tvValues).text.contains("12:00"))
        // The count has to stay above zero, because the search has morning departures and the
        // filter must not empty the list.
        assertTrue(list.adapter!!.itemCount in 1 until all)
        // each row's first segment departs by noon: its line starts with the departure time
        val departures = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<ViewGroup>(R.id.result_segments) }
            .map { (it.getChildAt(0) as ViewGroup).getChildAt(0) as TextView }
        // The first five characters of each visible row's first time are compared as strings. This
        // works because times are written as HH:mm, so "09:40" sorts before "12:00".
        assertTrue(departures.isNotEmpty() && departures.all { it.text.substring(0, 5) <= "12:00" })

        // Tapping the selected button again clears the filter, and the list returns to its full
        // count.
        tap(morning)
        StubEngineSearch.idleUntil { list.adapter!!.itemCount == all }
        assertFalse(morning.isSelected)
        assertEquals(all, list.adapter!!.itemCount)
    }

    @Test
    fun boundsStretchMorningAndEveningAndOnlyAButtonOutsideThemIsDisabled() {
        val filter = departingAt("05:00", "23:00")
        show(filter)
        assertTrue(btnMorning.isEnabled && btnDay.isEnabled && btnEvening.isEnabled)
        tap(btnMorning)
        // The morning starts at the earliest departure, 5:00 (5 × 60 = 300), and ends at noon
        // (720).
        assertEquals(Params(300, 720), filter.params)
        tap(btnEvening)
        // The evening runs from 18:00 (1080) to the latest departure, 23:00 (1380). Choosing
        // evening also deselects morning.
        assertEquals(Params(1080, 1380), filter.params)
        assertTrue(btnEvening.isSelected && !btnMorning.isSelected)

        // 13:00–17:00 lies within the day only, and a single button left is disabled as well
        view.setData(FiltersListItem.DepartureTimeFilterItem(departingAt("13:00", "17:00"), 0))
        // With every departure between 13:00 and 17:00, morning and evening have no flights. Day
        // would cover the whole range, so all three buttons are disabled.
        StubEngineSearch.idleUntil { !btnDay.isEnabled }
        assertFalse(btnMorning.isEnabled || btnDay.isEnabled || btnEvening.isEnabled)
    }

    @Test
    fun draggingTheEndThumbShowsTheTimeAndReleasingWritesTheParams() {
        val filter = departingAt("05:00", "23:00")
        show(filter)
        val bar = rangeBar
        // Touches are sent along the bar's vertical middle, so only the x coordinate chooses the
        // thumb and the position.
        val y = bar.height / 2f
        fun touch(action: Int, x: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        // A touch at the right edge grabs the end thumb.
        touch(MotionEvent.ACTION_DOWN, bar.width.toFloat())
        touch(MotionEvent.ACTION_MOVE, bar.width / 2f)
        // While the drag is in progress the params keep their bounds. Only the label follows the
        // thumb.
        assertEquals(Params(300, 1380), filter.params)
        // The midpoint of 300 and 1380 is 840 minutes, which is 14:00.
        assertTrue(tvValues.text.contains("2:"))  // 14:00 midway between 5:00 and 23:00, in either clock

        touch(MotionEvent.ACTION_UP, bar.width / 2f)
        val params = filter.params!!
        assertEquals(300, params.start)
        // On release the end is written near 840. The range 820..860 allows for the thumb's exact
        // position in pixels.
        assertTrue(params.endInclusive in 820..860)
        assertTrue(filter.isEnabled)
    }
}

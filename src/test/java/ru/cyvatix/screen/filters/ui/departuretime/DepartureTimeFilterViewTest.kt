package ru.cyvatix.screen.filters.ui.departuretime

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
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

// The filters screen is not built yet: the view is created into the running MainActivity as that screen would.
@RunWith(RobolectricTestRunner::class)
class DepartureTimeFilterViewTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val view = DepartureTimeFilterView(activity)
    private val heard = mutableListOf<String?>()
    private val btnMorning get() = view.findViewById<TextView>(R.id.btnMorning)
    private val btnDay get() = view.findViewById<TextView>(R.id.btnDay)
    private val btnEvening get() = view.findViewById<TextView>(R.id.btnEvening)
    private val tvValues get() = view.findViewById<TextView>(R.id.tvValues)
    private val rangeBar get() = view.findViewById<RangeSeekBar>(R.id.rangeBar)

    private fun show(filter: DepartureTimeFilter) {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        view.listener = object : DepartureTimeFilterView.Listener {
            override fun departureIntervalSelected(segment: Int, tag: String?) { heard += tag }
        }
        view.setData(FiltersListItem.DepartureTimeFilterItem(filter, 0))
        StubEngineSearch.idleUntil { tvValues.text.isNotEmpty() }
    }

    private fun tap(button: android.view.View) {
        button.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun departingAt(vararg times: String) = DepartureTimeFilter(0, times.map {
        Proposal(it, "SU", listOf(ProposalSegment(listOf(Flight("SVO", "LED", "2030-06-03", it, 90, "SU", "1")))), emptyMap())
    })

    @Test
    fun morningSelectsUntilNoonAndNarrowsTheResultsThenASecondTapResets() {
        val proposals = StubEngineSearch.search("MOW LED 2030-06-03").proposals
        val filters = AppComponent.get().filtersRepository().getTicketFilters()
        val filter = filters.findFilter(DepartureTimeFilter::class.java, 0)!!
        show(filter)
        val all = filter.initialParams!!

        tap(btnMorning)
        // morning starts at the earliest departure found
        assertEquals(Params(all.start, 720), filter.params)
        assertTrue(btnMorning.isSelected && tvValues.text.contains("12:00"))
        val morning = filters.apply(proposals).proposals
        assertTrue(morning.size in 1 until proposals.size)
        assertTrue(morning.all { it.segments[0].flights[0].departureMinutes <= 720 })

        tap(btnMorning)
        assertEquals(all, filter.params)
        assertFalse(filter.isEnabled || btnMorning.isSelected)
        assertEquals(proposals.size, filters.apply(proposals).proposals.size)
        assertEquals(listOf("morning", null), heard)
    }

    @Test
    fun boundsStretchMorningAndEveningAndOnlyAButtonOutsideThemIsDisabled() {
        val filter = departingAt("05:00", "23:00")
        show(filter)
        assertTrue(btnMorning.isEnabled && btnDay.isEnabled && btnEvening.isEnabled)
        tap(btnMorning)
        assertEquals(Params(300, 720), filter.params)
        tap(btnEvening)
        assertEquals(Params(1080, 1380), filter.params)
        assertTrue(btnEvening.isSelected && !btnMorning.isSelected)

        // 13:00–17:00 lies within the day only, and a single button left is disabled as well
        view.setData(FiltersListItem.DepartureTimeFilterItem(departingAt("13:00", "17:00"), 0))
        StubEngineSearch.idleUntil { false }
        assertFalse(btnMorning.isEnabled || btnDay.isEnabled || btnEvening.isEnabled)
    }

    @Test
    fun draggingTheEndThumbShowsTheTimeAndReleasingWritesTheParams() {
        val filter = departingAt("05:00", "23:00")
        show(filter)
        val bar = rangeBar
        val y = bar.height / 2f
        fun touch(action: Int, x: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, bar.width.toFloat())
        touch(MotionEvent.ACTION_MOVE, bar.width / 2f)
        assertEquals(Params(300, 1380), filter.params)
        assertTrue(tvValues.text.contains("2:"))  // 14:00 midway between 5:00 and 23:00, in either clock

        touch(MotionEvent.ACTION_UP, bar.width / 2f)
        val params = filter.params!!
        assertEquals(300, params.start)
        assertTrue(params.endInclusive in 820..860)
        assertTrue(filter.isEnabled)
    }
}

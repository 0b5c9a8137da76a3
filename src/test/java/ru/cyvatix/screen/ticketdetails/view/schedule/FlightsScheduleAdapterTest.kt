/*
 * Tests the horizontal schedule adapter on five fixed items: each cell's time, label text and
 * colour, its card background by position, the raised elevation of the selected cell and the tap
 * callback. The list is a real RecyclerView laid out wide enough for all five cells to be bound,
 * so view holders can be read by position. A second test sets an Arabic default locale to check
 * that the edge backgrounds mirror.
 */
package ru.cyvatix.screen.ticketdetails.view.schedule

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalTime
import java.util.Locale
import ru.cyvatix.base.R
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem.ScheduleItemViewModel
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem.ScheduleItemViewModel.ItemState
import ru.cyvatix.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class FlightsScheduleAdapterTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Collects the ids that the adapter's click callback reports, in order.
     */
    private val taps = mutableListOf<String>()

    private fun list(): RecyclerView {
        val adapter = FlightsScheduleAdapter { taps += it }.apply {
            // Item i has id "p$i", time (6 + i):05 and label "diff$i", e.g. item 2 is p2 at 08:05
            // and UNAVAILABLE.
            items = listOf(ItemState.LOW_PRICE, ItemState.HIGH_PRICE, ItemState.UNAVAILABLE, ItemState.SAME_PRICE, ItemState.SAME_PRICE)
                .mapIndexed { i, state -> ScheduleItemViewModel("p$i", LocalTime.of(6 + i, 5), "diff$i", state) }
            // Marks the last item as selected, so its label should read "Selected" instead of its
            // SAME_PRICE text.
            selectedPosition = 4
        }
        return RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            // 2000 px wide so all five cells are laid out; a cell off screen would have no view
            // holder and the !! below would fail.
            measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 2000, 300)
        }
    }

    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun cellsShowTheirTimeLabelColourAndPlaceAndReportTaps() {
        val cells = list().let { l -> (0 until 5).map { l.findViewHolderForAdapterPosition(it)!!.itemView } }
        val labels = cells.map { it.findViewById<TextView>(R.id.priceDiff) }
        // LOW_PRICE and HIGH_PRICE show their own diff text; UNAVAILABLE and SAME_PRICE show fixed
        // text, and the selected cell's label overrides its state.
        assertEquals(listOf("diff0", "diff1", "Unavailable", "Same price", "Selected"), labels.map { it.text.toString() })
        assertEquals(listOf(R.color.ticket_details_schedule_item_price_low, R.color.ticket_details_schedule_item_price_high,
            R.color.ticket_details_schedule_item_unavailable, R.color.ticket_details_schedule_item_price_same,
            R.color.ticket_details_schedule_item_selected_label).map(::color), labels.map { it.currentTextColor })
        assertEquals("08:05", cells[2].findViewById<TextView>(R.id.flightTime).text.toString())
        // An unavailable cell greys out its time as well as its label.
        assertEquals(color(R.color.ticket_details_schedule_item_unavailable), cells[2].findViewById<TextView>(R.id.flightTime).currentTextColor)
        // first, middle, selected (the last, too)
        assertEquals(listOf(R.drawable.bg_card_default_left, R.drawable.bg_card_default_middle, R.drawable.bg_card_default_single),
            listOf(cells[0], cells[1], cells[4]).map { shadowOf(it.background).createdFromResId })
        // The selected cell sits exactly 1 higher than an ordinary cell.
        assertEquals(cells[0].elevation + 1, cells[4].elevation)
        cells[2].performClick()
        // A click on a cell, even an unavailable one, reports that item's id.
        assertEquals(listOf("p2"), taps)
    }

    @Test
    fun rightToLeftMirrorsTheEdgeBackgrounds() {
        val locale = Locale.getDefault()
        // Locale.setDefault changes the whole JVM, so the old default is restored in finally for
        // the tests that follow.
        Locale.setDefault(Locale("ar"))
        try {
            val list = list()
            // Under RTL the first cell takes the right-edge card, while the selected last cell
            // keeps the single card.
            assertEquals(listOf(R.drawable.bg_card_default_right, R.drawable.bg_card_default_single),
                listOf(0, 4).map { shadowOf(list.findViewHolderForAdapterPosition(it)!!.itemView.background).createdFromResId })
        } finally {
            Locale.setDefault(locale)
        }
    }
}

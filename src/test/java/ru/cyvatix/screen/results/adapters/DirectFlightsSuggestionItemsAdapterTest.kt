package ru.cyvatix.screen.results.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import ru.cyvatix.base.R
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel.ScheduleViewModel
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.utils.Price

// The results list holding these rows is not built yet: the rows are created into a list in the running
// MainActivity as that list would, from a round-trip search's direct proposals, one row per carrier.
@RunWith(RobolectricTestRunner::class)
class DirectFlightsSuggestionItemsAdapterTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val pool = RecyclerView.RecycledViewPool()

    private fun show(adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        it.adapter = adapter
        activity.findViewById<ViewGroup>(android.R.id.content).addView(it)
        StubEngineSearch.idleUntil { true }
    }

    @Test
    fun rowsBindDirectProposalsAndReportTheTappedOne() {
        val data = StubEngineSearch.search("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        val direct = data.proposals.filter { it.maxStops == 0 }.groupBy { it.validatingCarrier }.values.map { group ->
            val best = group.minByOrNull { it.totalPriceWithFilters }!!
            val (out, back) = best.segments.map { it.flights[0] }
            SuggestionItemViewModel(best.sign, out, data.airlines.getValue(out.airline).name, Price(best.totalPriceWithFilters, "RUB"),
                LocalDate.parse(out.departureDate), LocalDate.parse(back.departureDate),
                group.map { p -> p.segments.map { LocalTime.parse(it.flights[0].departureTime) }.let { ScheduleViewModel(it[0], it[1]) } })
        }
        val taps = mutableListOf<String>()
        val listener = object : DirectFlightsSuggestionItemsAdapter.OnSuggestionItemClickListener {
            override fun onDirectFlightsSuggestionItemClick(proposalId: String) { taps += proposalId }
        }
        val list = show(DirectFlightsSuggestionItemsAdapter(listener, direct, true, pool))

        assertTrue(direct.size > 1)
        assertEquals(direct.size, list.childCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(direct[1].carrierAlias, text(R.id.carrierAlias))
        assertTrue(text(R.id.price).contains("%,d".format(direct[1].price.value)))
        assertEquals(listOf("3 Jun", "7 Jun"), listOf(text(R.id.departureDate), text(R.id.returnDate)))
        val schedule = row.findViewById<RecyclerView>(R.id.scheduleRecycler)
        assertEquals(direct[1].schedule.size, schedule.adapter!!.itemCount)
        assertEquals(direct[1].schedule[0].departureTime.toString(),
            schedule.getChildAt(0).findViewById<TextView>(R.id.departureTime).text.toString())

        row.findViewById<View>(R.id.clickSpace).performClick()
        assertEquals(listOf(direct[1].proposalId), taps)
    }

    @Test
    fun missingDepartureTimeKeepsItsSpaceWhileMissingReturnGivesItUp() {
        val list = show(DirectFlightsSuggestionItemScheduleAdapter(listOf(
            ScheduleViewModel(null, LocalTime.of(9, 5)), ScheduleViewModel(LocalTime.of(18, 40), null))), horizontal = true)
        fun cell(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id)

        assertEquals(View.INVISIBLE, cell(0, R.id.departureTime).visibility)
        assertEquals("09:05", cell(0, R.id.returnTime).text.toString())
        // the return time sits below the hidden departure's slot, not in it
        assertEquals(cell(1, R.id.departureTime).height, cell(0, R.id.returnTime).top)
        assertEquals("18:40", cell(1, R.id.departureTime).text.toString())
        assertEquals(View.GONE, cell(1, R.id.returnTime).visibility)
    }
}

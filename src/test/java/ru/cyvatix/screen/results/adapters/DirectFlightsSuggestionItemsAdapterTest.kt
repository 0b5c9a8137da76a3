/*
 * Checks the direct-flight suggestion cards on the results screen and their nested schedule lists.
 * The first test runs a round-trip search through StubEngineSearch and builds its expectations
 * from the repository's search data. It keeps only proposals with no stops, expects one card per
 * validating carrier, puts the cheapest carrier first and traces a tap through to the ticket it
 * opens. The second test hosts the schedule adapter alone through show. It checks how a missing
 * departure or return time is laid out.
 */
package ru.cyvatix.screen.results.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalTime
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel.ScheduleViewModel
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.view.TicketDetailsFragment
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.ui.activity.MainActivity

// The suggestions as the results screen shows them after a round-trip search from the Flights tab's form;
// the schedule cells' own rules in a list created into the running MainActivity.
@RunWith(RobolectricTestRunner::class)
class DirectFlightsSuggestionItemsAdapterTest {

    /**
     * Built lazily, so only the test that calls show creates this MainActivity; the search test
     * uses the activity that StubEngineSearch returns.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Wraps any adapter in a RecyclerView with a linear layout, horizontal or vertical, in normal
     * item order, and returns that list once the main thread has run the queued work.
     */
    private fun show(adapter: RecyclerView.Adapter<*>, horizontal: Boolean = false) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity, if (horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL, false)
        it.adapter = adapter
        // A RecyclerView that is not in the window is never laid out, so getChildAt would find no
        // cells; attaching it to the content view gives the cells real sizes and positions.
        activity.findViewById<ViewGroup>(android.R.id.content).addView(it)
        StubEngineSearch.idleUntil { true }
    }

    @Test
    fun suggestionsShowTheSearchsDirectFlightsACardACarrierAndATapOpensThatTicket() {
        AppComponent.get().settingsRepository().currency = "RUB" // the engine's own currency, not converted
        val screen = StubEngineSearch.searchFromTheForm("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        StubEngineSearch.idleUntilTheSearchEnds()
        val data = AppComponent.get().searchDataRepository().getSearchData()!!
        // Direct proposals are those with maxStops of zero; the cheapest of them, by
        // totalPriceWithFilters, is the one the first card is expected to show.
        val direct = data.proposals.filter { it.maxStops == 0 }
        val cheapest = direct.minByOrNull { it.totalPriceWithFilters }!!
        val suggestions = screen.findViewById<RecyclerView>(R.id.results_suggestions)
        // One card per distinct validating carrier: for example, five direct proposals from two
        // carriers give an item count of two.
        assertEquals(direct.map { it.validatingCarrier }.distinct().size, suggestions.adapter!!.itemCount)

        val card = suggestions.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        assertEquals(data.airlines.getValue(cheapest.validatingCarrier).name, text(R.id.carrierAlias))
        // Keeps only the digits, so a currency sign and group separators drop out; for example
        // "RUB12,000" becomes 12000, which must equal the total price exactly because no
        // conversion is applied.
        assertEquals(cheapest.totalPriceWithFilters, text(R.id.price).filter(Char::isDigit).toLong())
        assertEquals(listOf("3 Jun", "7 Jun"), listOf(text(R.id.departureDate), text(R.id.returnDate)))
        // the carrier's direct departure and return times, earliest first
        val times = direct.filter { it.validatingCarrier == cheapest.validatingCarrier }
            .map { p -> p.segments.map { it.flights[0].departureTime } }.distinct().sortedBy { it.joinToString() }
        // times holds one list per distinct schedule of the cheapest carrier, made of each
        // segment's first departure time. They are sorted by their joined text, so the outbound
        // time decides the order before the return time, and the schedule list must show them in
        // that order.
        val schedule = card.findViewById<RecyclerView>(R.id.scheduleRecycler)
        assertEquals(times.size, schedule.adapter!!.itemCount)
        assertEquals(times[0], listOf(R.id.departureTime, R.id.returnTime).map { schedule.getChildAt(0).findViewById<TextView>(it).text.toString() })

        // The tap area of the card, not the card root, is what opens the ticket; the wait below
        // runs until the router's current screen is the ticket details fragment.
        card.findViewById<View>(R.id.clickSpace).performClick()
        StubEngineSearch.idleUntil { AppComponent.get().appRouter().currentScreen() is TicketDetailsFragment }
        // The opened fragment receives its proposal through the "ticketParams" argument; matching
        // its proposalSign proves that the card opened the cheapest direct ticket.
        val opened = AppComponent.get().appRouter().currentScreen()!!.requireArguments().getSerializable("ticketParams") as TicketDetailsParams
        assertEquals(cheapest.sign, opened.proposalSign)
    }

    @Test
    fun missingDepartureTimeKeepsItsSpaceWhileMissingReturnGivesItUp() {
        // Two cells: the first lacks a departure time and the second lacks a return time, laid out
        // side by side.
        val list = show(DirectFlightsSuggestionItemScheduleAdapter(listOf(
            ScheduleViewModel(null, LocalTime.of(9, 5)), ScheduleViewModel(LocalTime.of(18, 40), null))), horizontal = true)
        fun cell(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id)

        // INVISIBLE still takes part in measuring, so the cell keeps the row's height for the
        // missing departure.
        assertEquals(View.INVISIBLE, cell(0, R.id.departureTime).visibility)
        assertEquals("09:05", cell(0, R.id.returnTime).text.toString())
        // the return time sits below the hidden departure's slot, not in it
        assertEquals(cell(1, R.id.departureTime).height, cell(0, R.id.returnTime).top)
        assertEquals("18:40", cell(1, R.id.departureTime).text.toString())
        // GONE takes no space, so a cell without a return time is only as tall as its departure
        // text.
        assertEquals(View.GONE, cell(1, R.id.returnTime).visibility)
    }
}

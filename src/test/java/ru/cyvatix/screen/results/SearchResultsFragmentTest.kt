/*
 * Runs searches on the stub engine from the Flights form and checks the results screen. While a
 * search runs, the screen shows a status; at the end, it shows a list of tickets cheapest first in
 * the chosen currency. A route with no fares shows only the no-results status. A ticket row leads
 * to its details, and from there to the stop hint and the purchase browser. Expected prices and
 * ticket picks are computed from the app's search data repository, so the tests follow whatever
 * the stub returns instead of fixed figures.
 */
package ru.cyvatix.screen.results

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import java.text.NumberFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.purchase_browser.PurchaseBrowserFragment
import ru.cyvatix.screen.ticketdetails.view.TicketDetailsFragment
import ru.cyvatix.screen.ticketdetails.view.info.HintInfoFragment
import ru.cyvatix.search.StubEngineSearch

/** The searching and results screen as the Flights tab's form opens it, on the stub engine. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsFragmentTest {

    private val app = AppComponent.get()
    /**
     * Reads a TextView's text by id beneath any view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    // the ticket rows laid out, below the suggestions
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }.filter { it.findViewById<View>(R.id.result_price) != null }
    /**
     * Collects the leaf TextViews in depth-first layout order, which is the order the segment
     * texts are compared in.
     */
    private fun View.texts(): List<TextView> =
        if (this is ViewGroup) children.flatMap { it.texts() }.toList() else listOfNotNull(this as? TextView)

    @Test
    fun aSearchShowsTheFoundCountWhileRunningThenItsTicketsCheapestFirstInTheChosenCurrency() {
        // The currency has to be set before the search so that prices are converted to euros.
        app.settingsRepository().currency = "EUR"
        val screen = StubEngineSearch.searchFromTheForm("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        StubEngineSearch.idleUntil { screen.text(R.id.results_status).contains("tickets found") }
        // The running status is checked once the count appears. It must show a number of tickets
        // and a "from" price containing a digit.
        assertTrue(screen.text(R.id.results_status), screen.text(R.id.results_status).matches(Regex("Searching… \\d+ tickets found, from .*\\d.*")))

        StubEngineSearch.idleUntilTheSearchEnds()
        val list = screen.findViewById<RecyclerView>(R.id.results_list)
        val data = app.searchDataRepository().getSearchData()!!
        // Each proposal's price is its lowest unified price across all gates and terms. Sorted
        // ascending, each is divided by the euro rate, rounded, and grouped in the default locale.
        // For example, a unified price of 9000 at a rate of 90 gives "€100".
        val prices = data.proposals.map { p -> p.terms.values.flatMap { it.values }.minOf { it.unifiedPrice } }.sorted()
            .map { "€" + NumberFormat.getIntegerInstance().format(Math.round(it / data.currencies.getValue("eur"))) }
        assertFalse(screen.findViewById<View>(R.id.results_status).isShown)
        // The list holds one suggestions item followed by one item per proposal.
        assertEquals(1 + data.proposals.size, list.adapter!!.itemCount)
        val rows = list.rows()
        // Only the rows actually laid out can be read, so just that many expected prices are
        // compared.
        assertEquals(prices.take(rows.size), rows.map { it.text(R.id.result_price) })
        // the cheapest: Pobeda from Vnukovo both ways, each segment with its time, route, flying time and stops
        val cheapest = rows.first()
        assertEquals("Pobeda", cheapest.text(R.id.result_carrier))
        assertEquals(listOf("06:05 VKO → LED", "1 h 30 min, direct", "09:30 LED → VKO", "1 h 30 min, direct"),
            cheapest.findViewById<View>(R.id.result_segments).texts().map { it.text.toString() })
    }

    @Test
    fun aRouteWithoutFaresShowsNoResults() {
        val screen = StubEngineSearch.searchFromTheForm("AER KZN 2030-06-03", "KZN AER 2030-06-07")
        StubEngineSearch.idleUntilTheSearchEnds()
        // With no fares, the status stays visible with the no-results text and the list and
        // filters are empty.
        assertEquals(screen.context.getString(R.string.results_no_results), screen.text(R.id.results_status))
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.results_list).adapter!!.itemCount)
        assertFalse(screen.findViewById<View>(R.id.results_filters).isShown)
    }

    @Test
    fun aRowOpensItsDetailsWhoseStopHintExplainsAndBuyLoadsThatTicketsPage() {
        app.settingsRepository().currency = "RUB" // the stub page's currency, not converted
        val screen = StubEngineSearch.searchFromTheForm("MOW LED 2030-06-03", "LED MOW 2030-06-07")
        StubEngineSearch.idleUntilTheSearchEnds()
        val list = screen.findViewById<RecyclerView>(R.id.results_list)
        // the cheapest ticket with a stop (Ural Airlines via Kazan) is not the cheapest of all
        val index = app.searchDataRepository().filteredProposals.indexOfFirst { it.maxStops > 0 }
        val ticket = app.searchDataRepository().filteredProposals[index]
        val position = 1 + index // after the suggestions
        assertTrue(index > 0)
        // The row may be off screen, so the list scrolls first and the test waits for its view
        // holder to be bound before clicking.
        list.scrollToPosition(position)
        StubEngineSearch.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        StubEngineSearch.idleUntil { app.appRouter().currentScreen() is TicketDetailsFragment }
        val details = app.appRouter().currentScreen()!!.requireView()
        // The details are filled asynchronously, so the test waits for the stop text before
        // clicking it.
        StubEngineSearch.idleUntil { details.texts().any { it.text.startsWith("Change of planes") } }

        details.texts().single { it.text.startsWith("Change of planes") }.performClick()
        StubEngineSearch.idleUntil { app.appRouter().currentOverlay() is HintInfoFragment }
        val hint = app.appRouter().currentOverlay()!!.requireView().text(R.id.tvHintMessage)
        assertTrue(hint, hint.startsWith("This flight stops at KZN"))
        // The router's back closes the hint overlay and returns to the details so that Buy can be
        // pressed.
        app.appRouter().back()

        details.findViewById<Button>(R.id.btnBuy).performClick()
        StubEngineSearch.idleUntil { app.appRouter().currentOverlay() is PurchaseBrowserFragment }
        val browser = app.appRouter().currentOverlay()!!.requireView()
        val web = shadowOf(browser.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView)
        StubEngineSearch.idleUntil { web.lastLoadedUrl != null }
        // The purchase URL ends with the chosen ticket's sign, which ties the page to that
        // proposal.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.endsWith("&proposal=${ticket.sign}"))
        // the page of that ticket's offer at that gate, at the price the browser shows
        val page = URL(web.lastLoadedUrl).readText()
        // Filtering digits strips the currency symbol and any grouping from the shown price, so "5
        // 400" becomes "5400" to match the page's RUB line.
        assertTrue(page, page.contains("U6 2780 DME-KZN 2030-06-03 14:20") && page.contains(": ${browser.text(R.id.tvTicketPrice).filter(Char::isDigit)} RUB</p>"))
    }
}

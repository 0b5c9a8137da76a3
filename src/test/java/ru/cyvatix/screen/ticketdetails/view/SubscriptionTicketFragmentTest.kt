/*
 * Opens ticket subscriptions from the profile menu's list into SubscriptionTicketFragment and
 * checks its buy button through a live price check. store writes a ticket row and a gate name
 * straight into the subscription tables. subscribe first registers the ticket on the stub server,
 * so that the stored id refers to a server record. open taps the chosen row and returns the
 * fragment's view. One test also drives the whole path from a results search through subscribing,
 * a second search and buying at the gate.
 */
package ru.cyvatix.screen.ticketdetails.view

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.travel.example.openFromProfile
import com.quaberen.travel.example.rows
import cyvatix.common.abTestsSettings.AbTestsSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.base.R
import ru.cyvatix.core.search.`object`.Flight
import ru.cyvatix.core.search.`object`.GateData
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.ProposalSegment
import ru.cyvatix.core.search.`object`.Terms
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsGatesDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.purchase_browser.PurchaseBrowserFragment
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.search.StubEngineSearch.idleUntil
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.views.DotsProgressView
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

// Opened from the subscriptions list of the profile menu, on tickets stored in the subscription tables.
@RunWith(RobolectricTestRunner::class)
class SubscriptionTicketFragmentTest {

    private val app = AppComponent.get()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * One MOW to LED city segment on the given date, the search the stored subscriptions refer to.
     */
    private fun params(date: String) = SearchParams.Builder().segments(listOf(Segment("MOW", "LED", date, "city", "city"))).build()

    // stored as subscribed at 4,900
    private fun store(ticketId: String, proposal: Proposal, date: String = "2030-06-03") {
        // The ticket is stored under ticketId with the proposal's sign and a price of 4900.
        SubscriptionsTicketDatabaseModel(app.cyvatixDbManager()).add(TicketSubscriptionDBData(ticketId, "h", proposal.sign).apply {
            searchParams = params(date)
            this.proposal = proposal
            price = 4900
        })
        // Names gate "101", the key used in the proposals' terms, so that the ticket screen can
        // show the gate for a price.
        SubscriptionsGatesDatabaseModel(app.cyvatixDbManager()).createOrUpdateAll(mapOf("101" to GateData("Sky Tickets", false)))
    }

    // the SU 08:30 ticket to LED that the stub engine finds on that date, subscribed to on its server
    private fun subscribe(date: String) {
        // single makes the test fail if the stub engine returns no such ticket or more than one.
        val proposal = StubEngineSearch.search("MOW LED $date").proposals
            .single { it.validatingCarrier == "SU" && it.segments[0].flights[0].departureTime == "08:30" }
        // The id the server returns becomes the stored ticket id, so the screen's later price
        // check refers to the server's record.
        val id = SubscriptionsService(app.defaultOkHttpClient(), app.hostsConfig(), app.devSettings()).subscribeTicket(proposal.sign, params(date))
        store(id, proposal, date)
    }

    // the list shows the tickets in the order they were stored
    private fun open(row: Int): View {
        val list = activity.openFromProfile("Subscriptions").requireView().findViewById<RecyclerView>(R.id.rvSubscriptions)
        // Waits until the list holds the wanted row, then taps its content area to open the
        // ticket.
        idleUntil { list.rows().size > row }
        list.rows()[row].findViewById<View>(R.id.content).performClick()
        idleUntil { app.appRouter().currentScreen() is SubscriptionTicketFragment }
        return app.appRouter().currentScreen()!!.requireView()
    }

    private fun View.buy() = findViewById<Button>(R.id.btnBuy)
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun buyButtonShowsDotsWhilePriceIsCheckedAndThePriceAfterAFailedCheck() {
        // takes the connection and never answers, until closed
        val silent = ServerSocket(0)
        val accepted = LinkedBlockingQueue<Socket>()
        thread(isDaemon = true) { accepted.put(silent.accept()) }
        app.devSettings().customSearchHost.set("http://127.0.0.1:${silent.localPort}")
        store("t-wait", Proposal("s-wait", "SU", listOf(ProposalSegment(listOf(Flight("SVO", "LED", "2030-06-03", "08:30", 90, "SU", "24")))),
            mapOf("101" to mapOf("rub" to Terms(5200, 5200)))))
        val view = open(0)
        // While the check hangs, the buy button is empty and disabled, with the dots progress view
        // shown over it.
        assertEquals("" to false, view.buy().text.toString() to view.buy().isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<DotsProgressView>(R.id.buyBtnProgress).visibility)
        // The last laid-out child of the details list; tapping it while the check is running only
        // shows the updating toast.
        view.findViewById<RecyclerView>(R.id.rvTicketDetails).let { it.getChildAt(it.childCount - 1) }.performClick()
        assertEquals(activity.getString(R.string.subscription_ticket_updating), toast())

        silent.close()
        // Closing the listening socket and then the accepted connection makes the pending check
        // fail, which re-enables the button.
        accepted.take().close()
        idleUntil { view.buy().isEnabled }
        assertEquals(activity.getString(R.string.subscription_error), toast())
        // the stored price stays
        assertTrue(view.buy().text.toString(), view.buy().text.contains("4,900"))
    }

    @Test
    fun aTicketSubscribedFromTheFlightsTabIsListedAndBoughtAtItsGateAfterAnotherSearch() {
        app.settingsRepository().currency = "RUB" // the stub page's currency, not converted
        // Developer settings -> A/B tests: BaggageUpsell3 in the new design, which has the subscribe button
        activity.openFromProfile("Developer settings").requireView().findViewById<View>(R.id.tvAbTests).performClick()
        idleUntil { app.appRouter().currentScreen() is AbTestsSettingsFragment }
        // findViewsWithText matches text that contains the name, ignoring case, so single requires
        // exactly one radio button to match each state name.
        fun state(name: String) = ArrayList<View>().also {
            app.appRouter().currentScreen()!!.requireView().findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT)
        }.single() as RadioButton
        assertTrue(state("CONTROL").isChecked)
        // The new design of this A/B test is what gives the ticket details the subscribe button
        // used below.
        state("NEW_DESIGN").performClick()

        val results = StubEngineSearch.searchFromTheForm("LED AER 2030-06-03", "AER MOW 2030-06-07")
        StubEngineSearch.idleUntilTheSearchEnds()
        // Opens the first results row that has a price view, skipping rows that have none.
        results.findViewById<RecyclerView>(R.id.results_list).rows().first { it.findViewById<View>(R.id.result_price) != null }.performClick()
        idleUntil { app.appRouter().currentScreen() is TicketDetailsFragment }
        val subscribe = app.appRouter().currentScreen()!!.requireView().findViewById<View>(R.id.subscribeButton)
        subscribe.performClick()
        idleUntil { subscribe.isSelected }

        // another search, whose results do not hold the ticket
        val other = StubEngineSearch.searchFromTheForm("MOW LED 2030-06-03", "LED MOW 2030-06-07").context as MainActivity
        StubEngineSearch.idleUntilTheSearchEnds()
        val list = other.openFromProfile("Subscriptions").requireView().findViewById<RecyclerView>(R.id.rvSubscriptions)
        idleUntil { list.rows().size == 1 }
        // Keeps only the digits of the row's price, for comparison with the browser's price.
        val price = list.rows()[0].findViewById<TextView>(R.id.ticketPrice).text.toString().filter(Char::isDigit)
        list.rows()[0].findViewById<View>(R.id.content).performClick()
        idleUntil { app.appRouter().currentScreen() is SubscriptionTicketFragment }
        val buy = app.appRouter().currentScreen()!!.requireView().buy()
        // The buy button is enabled only after the price check finishes; clicking earlier would do
        // nothing.
        idleUntil { buy.isEnabled }
        buy.performClick()
        idleUntil { app.appRouter().currentOverlay() is PurchaseBrowserFragment }
        val browser = app.appRouter().currentOverlay()!!.requireView()
        // The first child of the browser's container is the WebView; its shadow records the last
        // URL loaded.
        val web = shadowOf(browser.findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView)
        idleUntil { web.lastLoadedUrl != null }
        // the ticket's offer at its cheapest gate: its flights, at the price the list and the browser show
        val page = URL(web.lastLoadedUrl).readText()
        assertEquals(price, browser.findViewById<TextView>(R.id.tvTicketPrice).text.toString().filter(Char::isDigit))
        // The page must name the gate and list both flights with the same price as the list row;
        // the page text is the failure message.
        assertTrue(page, page.contains("<h1>Sky Tickets</h1>") && page.contains("SU 26 LED-SVO 2030-06-03 07:00") &&
            page.contains("DP 932 AER-VKO 2030-06-07 20:25: $price RUB</p>"))
    }

    @Test
    fun aTicketNoLongerSoldIsMarkedSo() {
        // no fare sells a ticket whose date has passed
        subscribe("2020-06-01")
        val gone = open(0)
        // The screen reports the failed check with a toast; the wait ends when any toast has
        // appeared.
        idleUntil { toast() != null }
        assertEquals(activity.getString(R.string.subscription_ticket_disappeared), toast())
        // The buy button shows the disappeared label and stays disabled.
        assertEquals(activity.getString(R.string.favorites_label_ticket_disappear), gone.buy().text.toString())
        assertFalse(gone.buy().isEnabled)
    }
}

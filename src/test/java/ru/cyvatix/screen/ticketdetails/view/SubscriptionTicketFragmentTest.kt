package ru.cyvatix.screen.ticketdetails.view

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.travel.example.openFromProfile
import com.quaberen.travel.example.rows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
import ru.cyvatix.search.StubEngineSearch.idleUntil
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.views.DotsProgressView
import stubs.server.StubServer
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

// Opened from the subscriptions list of the profile menu, on tickets stored in the subscription tables.
@RunWith(RobolectricTestRunner::class)
class SubscriptionTicketFragmentTest {

    companion object {
        private lateinit var engine: String

        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            engine = StubServer.start(ServerSocket(0).use { it.localPort })
        }
    }

    private val app = AppComponent.get()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun store(ticketId: String, sign: String) {
        SubscriptionsTicketDatabaseModel(app.cyvatixDbManager()).add(TicketSubscriptionDBData(ticketId, "h", sign).apply {
            searchParams = SearchParams.Builder().segments(listOf(Segment("MOW", "LED", "2030-06-03", "city", "city"))).build()
            proposal = Proposal(sign, "SU", listOf(ProposalSegment(listOf(Flight("SVO", "LED", "2030-06-03", "08:30", 90, "SU", "24")))),
                mapOf("101" to mapOf("rub" to Terms(5200, 5200))))
            price = 5200
        })
        SubscriptionsGatesDatabaseModel(app.cyvatixDbManager()).createOrUpdateAll(mapOf("101" to GateData("Sky Tickets", false)))
    }

    // the list shows the tickets in the order they were stored
    private fun open(row: Int): View {
        val list = activity.openFromProfile("Subscriptions").requireView().findViewById<RecyclerView>(R.id.rvSubscriptions)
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
        store("t-wait", "s-wait")
        val view = open(0)
        assertEquals("" to false, view.buy().text.toString() to view.buy().isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<DotsProgressView>(R.id.buyBtnProgress).visibility)
        view.findViewById<RecyclerView>(R.id.rvTicketDetails).let { it.getChildAt(it.childCount - 1) }.performClick()
        assertEquals(activity.getString(R.string.subscription_ticket_updating), toast())

        silent.close()
        accepted.take().close()
        idleUntil { view.buy().isEnabled }
        assertEquals(activity.getString(R.string.subscription_error), toast())
        // the stored price stays
        assertTrue(view.buy().text.toString(), view.buy().text.contains("5,200"))
    }

    @Test
    fun checkedTicketShowsTheServersPriceAndAGoneOneIsMarkedNoLongerSold() {
        app.devSettings().customSearchHost.set(engine)
        val id = SubscriptionsService(app.defaultOkHttpClient(), app.hostsConfig(), app.devSettings()).subscribeTicket("s-on", "Y", 4900)
        store(id, "s-on")
        val view = open(0)
        idleUntil { view.buy().isEnabled }
        assertTrue(view.buy().text.toString(), view.buy().text.startsWith("Buy for") && view.buy().text.contains("4,900"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.buyBtnProgress).visibility)

        store("t-gone", "s-gone")
        val gone = open(1)
        idleUntil { toast() != null }
        assertEquals(activity.getString(R.string.subscription_ticket_disappeared), toast())
        assertEquals(activity.getString(R.string.favorites_label_ticket_disappear), gone.buy().text.toString())
        assertFalse(gone.buy().isEnabled)
    }
}

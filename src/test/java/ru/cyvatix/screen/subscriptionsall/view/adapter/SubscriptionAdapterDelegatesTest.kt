/*
 * Checks the subscriptions list opened from the profile menu, where ticket, direction and
 * flexible-date subscriptions each have their own row layout. Rows are written straight into the
 * subscription tables through the database models, or created on the stub server through the app's
 * own flows. The rows are then read through small view helpers. A separate SubscriptionsService,
 * built from the app's client and settings, reads what the server holds, so removals and
 * subscriptions are checked on both sides. Two tests point the app at a socket that never answers,
 * to show the progress and failure states of a price check.
 */
package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.travel.example.openFromProfile
import com.quaberen.travel.example.rows
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.api.subscriptions.SubscriptionRefusedException
import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.base.R
import ru.cyvatix.core.search.`object`.Flight
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.`object`.ProposalSegment
import ru.cyvatix.core.search.params.Passengers
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.db.model.CommonDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsDirectionDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel
import ru.cyvatix.db.objects.subscriptions.DirectionSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.FlexibleSubscriptionDBModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.di.AppComponent
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.search.StubEngineSearch.idleUntil
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

// The profile menu's subscriptions list: the three delegates over the subscriptions tables, checked on the stub's server.
@RunWith(RobolectricTestRunner::class)
class SubscriptionAdapterDelegatesTest {

    companion object {
        private lateinit var engine: String

        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            // ServerSocket(0) picks a free port and closes it before the stub binds it; the
            // returned host is kept in the companion for every test of the class.
            engine = StubServer.start(ServerSocket(0).use { it.localPort })
        }
    }

    /**
     * Runs when each test's instance is created, so the host is reset to the stub server. A test
     * that points the app at a silent socket therefore does not affect the next one. It also comes
     * before the activity below is built.
     */
    private val app = AppComponent.get().also { it.devSettings().customSearchHost.set(engine) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val db = app.cyvatixDbManager()
    /**
     * A client of its own for querying the server directly, independent of what the list shows.
     */
    private val service = SubscriptionsService(app.defaultOkHttpClient(), app.hostsConfig(), app.devSettings())
    private lateinit var list: RecyclerView

    /**
     * Builds one SVO to LED segment per date, with the count in the first Passengers field and
     * zero in the other two.
     */
    private fun params(passengers: Int, vararg dates: String) = SearchParams.Builder()
        .segments(dates.map { Segment("SVO", "LED", it, Segment.TYPE_AIRPORT, Segment.TYPE_CITY) })
        .passengers(Passengers(passengers, 0, 0)).build()

    /**
     * A ticket for two passengers with a direct outbound flight and a return with one change. A
     * stored total of 24000 with a delta of -2000 is expected to show per passenger as RUB12,000
     * and -RUB1,000. With disappeared set, the price is null and the row must show the
     * unknown-price state.
     */
    private fun ticket(disappeared: Boolean = false) = SubscriptionsTicketDatabaseModel(db).add(TicketSubscriptionDBData("t1", "h1", "sign1").apply {
        searchParams = params(2, "2030-06-12", "2030-06-20")
        proposal = Proposal("sign1", "SU", listOf(
            ProposalSegment(listOf(Flight("SVO", "LED", "2030-06-12", "10:30", 95, "SU", "10"))),
            ProposalSegment(listOf(Flight("LED", "KZN", "2030-06-20", "08:00", 120, "S7", "1"),
                Flight("KZN", "SVO", "2030-06-20", "12:00", 90, "SU", "2")))
        ), emptyMap())
        price = if (disappeared) null else 24000
        priceDelta = -2000
        isDisappearedFromResults = disappeared
    })

    // found at 30,000 RUB when subscribed
    private fun direction() =
        SubscriptionsDirectionDatabaseModel(db).add(DirectionSubscriptionDBModel("d1", "h2").apply {
            // One passenger, so the stored minimum and delta are expected to appear unchanged:
            // RUB30,000 and +RUB1,500.
            parsedSearchParams = params(1, "2030-07-01")
            minPrice = 30000
            delta = 1500
        })

    private fun flexible(from: String, to: String) =
        CommonDatabaseModel<FlexibleSubscriptionDBModel, Int>(db, FlexibleSubscriptionDBModel::class.java).add(FlexibleSubscriptionDBModel(from, to, 9000, 0))

    /**
     * Opens the list from the profile menu of the given activity and waits for an exact row count.
     * The last test passes the activity its search ran in.
     */
    private fun open(rows: Int, mainActivity: MainActivity = activity) {
        list = mainActivity.openFromProfile("Subscriptions").requireView().findViewById(R.id.rvSubscriptions)
        idleUntil { list.rows().size == rows }
    }

    private fun row(position: Int) = list.rows()[position]
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Reads the badge's background tint; the !! makes the test fail at once if the badge has no
     * tint list.
     */
    private fun View.tint(id: Int) = findViewById<View>(id).backgroundTintList!!.defaultColor
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun eachRowShowsItsStoredSubscription() {
        ticket()
        direction()
        flexible("2020-08-01", "2020-08-10")
        // The three rows are expected in ticket, direction, flexible order, the order they were
        // stored in.
        open(3)

        with(row(0)) {
            assertEquals("Ticket" to color(R.color.blue_33B8FF), text(R.id.ticketBadge) to tint(R.id.ticketBadge))
            // stored for both passengers, shown per passenger; no search has given a rate yet: rub
            assertEquals(listOf("RUB12,000", "-RUB1,000"), listOf(text(R.id.ticketPrice), text(R.id.ticketPriceDiff)))
            // A negative delta is drawn in the price-down color; the direction row checks the
            // price-up color for a positive one.
            assertEquals(color(R.color.subscription_price_down), findViewById<TextView>(R.id.ticketPriceDiff).currentTextColor)
            assertEquals("12 Jun – 20 Jun, 2 passengers", text(R.id.subscriptionDates))
            assertEquals("Price up to date", text(R.id.subscriptionFooter))
            assertEquals(1f, findViewById<View>(R.id.ticketPrice).alpha)
            val logos = findViewById<ViewGroup>(R.id.ticketAirlineLogo)
            assertEquals(listOf("SU", "S7"), (0 until logos.childCount).map { (logos.getChildAt(it) as TextView).text })
            val segments = findViewById<ViewGroup>(R.id.segmentsContainer)
            val texts = (0 until segments.childCount).map { i ->
                (segments.getChildAt(i) as ViewGroup).let { (it.getChildAt(0) as TextView).text.toString() + " | " + (it.getChildAt(1) as TextView).text }
            }
            // Each line runs from the first flight's origin to the last flight's destination,
            // timed as the sum of the flights' durations. The outbound's 95 minutes is "1 h 35
            // min, direct". The return's 120 + 90 = 210 minutes is "3 h 30 min", via the stop that
            // both flights share.
            assertEquals(listOf("10:30 SVO → LED | 1 h 35 min, direct", "08:00 LED → SVO | 3 h 30 min, via KZN"), texts)
            val margins = (0..1).map { (segments.getChildAt(it).layoutParams as ViewGroup.MarginLayoutParams).topMargin }
            // Only the second segment gets the between-segments top margin; the first sits flush.
            assertEquals(listOf(0, activity.resources.getDimensionPixelSize(R.dimen.results_margin_between_segments)), margins)
        }
        with(row(1)) {
            assertEquals("Direction" to color(R.color.purple_B983F1), text(R.id.subscriptionBadge) to tint(R.id.subscriptionBadge))
            assertEquals(listOf("RUB30,000", "+RUB1,500"), listOf(text(R.id.directionPrice), text(R.id.directionPriceDiff)))
            assertEquals(color(R.color.subscription_price_up), findViewById<TextView>(R.id.directionPriceDiff).currentTextColor)
            assertEquals("1 Jul, 1 passenger", text(R.id.subscriptionDates))
        }
        with(row(2)) {
            // The flexible row reuses the direction row's view ids, which is why
            // directionPriceDiff is checked on it below.
            assertEquals("Flexible dates" to color(R.color.green_56C710), text(R.id.subscriptionBadge) to tint(R.id.subscriptionBadge))
            // no change since the last check: no difference shown
            assertEquals(listOf(true, false), listOf(shown(R.id.subscriptionPrice), shown(R.id.directionPriceDiff)))
            assertEquals("RUB9,000", text(R.id.subscriptionPrice))
            assertEquals("Any day 1 Aug – 10 Aug", text(R.id.subscriptionDates))
            // dates passed: dimmed
            assertEquals(0.4f, findViewById<View>(R.id.subscriptionDates).alpha)
        }
    }

    @Test
    fun disappearedTicketIsSoldAndAFailedCheckShowsProgressThenTheFailure() {
        ticket(disappeared = true)
        flexible("2030-08-01", "2030-08-10")
        // the server takes the check and never answers, until closed
        val silent = ServerSocket(0)
        val accepted = LinkedBlockingQueue<Socket>()
        // accept blocks, so it runs on a daemon thread; the queue hands the accepted socket back
        // to the test so it can close the connection.
        thread(isDaemon = true) { accepted.put(silent.accept()) }
        app.devSettings().customSearchHost.set("http://127.0.0.1:${silent.localPort}")
        open(2)
        with(row(0)) {
            assertEquals("Sold" to color(R.color.red_FF4056), text(R.id.ticketBadge) to tint(R.id.ticketBadge))
            assertEquals(0.4f, findViewById<View>(R.id.segmentsContainer).alpha)
            // A disappeared ticket shows the unknown-price view instead of a price or a progress
            // bar, and its segments are dimmed to 0.4.
            assertEquals(listOf(true, false, false), listOf(shown(R.id.ticketPriceUnknown), shown(R.id.ticketPrice), shown(R.id.priceProgress)))
        }
        row(1).tap(R.id.btnUpdate)
        // Tapping update on the flexible row shows the progress bar and hides both the price and
        // the unknown-price view while the request hangs.
        idleUntil { row(1).shown(R.id.priceProgress) }
        with(row(1)) {
            assertEquals(listOf(true, false, false), listOf(shown(R.id.priceProgress), shown(R.id.subscriptionPrice), shown(R.id.subscriptionPriceUnknown)))
            assertEquals("Checking the price…", text(R.id.subscriptionFooter))
        }

        silent.close()
        // take waits until the app's request has connected, then closing that connection makes the
        // request fail.
        accepted.take().close()
        idleUntil { row(1).text(R.id.subscriptionFooter) == "Could not check the price" }
        assertEquals(activity.getString(R.string.subscription_error), ShadowToast.getTextOfLatestToast())
        // After the failure the footer and toast report the error while the last known price of
        // RUB9,000 stays.
        assertEquals("RUB9,000", row(1).text(R.id.subscriptionPrice))
    }

    @Test
    fun flexibleDatesAreSubscribedOnTheServerAndRemoved() {
        open(0)
        activity.findViewById<View>(R.id.btnSubscribeFlexible).performClick()
        for (day in listOf(1, 10)) {
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                // DatePickerDialog months count from zero, so 7 is August; the first dialog sets
                // the start day 1 and the second the end day 10.
                updateDate(2030, 7, day)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            idleUntil { true } // the button acts on the next main-thread turn
        }
        // The new row appears only after the server has accepted the subscription and the list has
        // reloaded.
        idleUntil { list.rows().size == 1 }
        // the stub's cheapest fare on those days
        assertEquals(listOf("Any day 1 Aug – 10 Aug", "RUB2,900"), listOf(row(0).text(R.id.subscriptionDates), row(0).text(R.id.subscriptionPrice)))
        // The server's own record for those dates holds the same 2900 that the row shows.
        assertEquals(2900L, service.flexiblePrice("2030-08-01", "2030-08-10"))

        row(0).tap(R.id.btnRemove)
        idleUntil { list.rows().isEmpty() }
        // After removal the server refuses the same query, so the row was removed on the server as
        // well as in the list.
        assertThrows(SubscriptionRefusedException::class.java) { service.flexiblePrice("2030-08-01", "2030-08-10") }
    }

    @Test
    fun directionSubscribedFromTheResultsIsListedInTheChosenCurrencyThenCheckedInPlaceThenRemoved() {
        // Set before the search so that the results and the later list are in euros.
        app.settingsRepository().currency = "EUR"
        val results = StubEngineSearch.searchFromTheForm("MOW LED 2030-07-01")
        StubEngineSearch.idleUntilTheSearchEnds()
        val subscribe = results.findViewById<View>(R.id.results_subscribe)
        subscribe.performClick()
        // The subscribe button turns selected once the server has accepted the direction, and by
        // then the table holds exactly one direction row.
        idleUntil { subscribe.isSelected }
        val id = SubscriptionsDirectionDatabaseModel(db).all.single().directionId
        open(1, results.context as MainActivity)
        val view = row(0)
        // The expected euro figure divides the server's direction price by the search data's "eur"
        // rate and rounds to a whole number; for example 30000 at a rate of 100 gives €300.
        val euros = Math.round(service.directionPrice(id)!! / app.searchDataRepository().getSearchData()!!.currencies.getValue("eur"))
        assertEquals(listOf("€%,d".format(euros), "1 Jul, 1 passenger", "Price up to date"),
            listOf(R.id.directionPrice, R.id.subscriptionDates, R.id.subscriptionFooter).map { view.text(it) })
        view.tap(R.id.btnUpdate)
        // The footer switches to "Checking the price…" within the tap, before any idling.
        assertEquals("Checking the price…", row(0).text(R.id.subscriptionFooter))
        idleUntil { row(0).text(R.id.subscriptionFooter) == "Price up to date" }
        // Still the same view object at position 0, so the check updated the row in place rather
        // than rebinding the list to a new view.
        assertSame(view, row(0))
        view.tap(R.id.btnRemove)
        idleUntil { list.rows().isEmpty() }
        assertThrows(SubscriptionRefusedException::class.java) { service.directionPrice(id) }
    }
}

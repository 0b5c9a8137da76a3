package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus.UPDATE_FAILED
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus.UPDATING
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus.UP_TO_DATE
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionFlexibleListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsDirection
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsTicket
import ru.cyvatix.ui.activity.MainActivity

// The all-subscriptions screen is not built yet: its list is made of the three delegates as that screen would,
// in the running MainActivity of the example host.
@RunWith(RobolectricTestRunner::class)
class SubscriptionAdapterDelegatesTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val db = AppComponent.get().cyvatixDbManager()
    private val tickets = SubscriptionsTicketDatabaseModel(db)
    private val directions = SubscriptionsDirectionDatabaseModel(db)
    private val flexibles = CommonDatabaseModel<FlexibleSubscriptionDBModel, Int>(db, FlexibleSubscriptionDBModel::class.java)
    private val taps = mutableListOf<Pair<String, AllSubscriptionsListItem>>()
    private fun tap(name: String) = { item: AllSubscriptionsListItem -> taps += name to item; Unit }
    private val adapter = ListDelegationAdapter<List<AllSubscriptionsListItem>>(
        SubscriptionTicketAdapterDelegate(tap("open"), tap("remove"), tap("update")),
        LegacySubscriptionDirectionAdapterDelegate(tap("open"), tap("remove"), tap("update")),
        FlexibleSubscriptionAdapterDelegate(tap("open"), tap("remove"), tap("update"))
    )
    private val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }

    private fun params(passengers: Int, vararg dates: String) = SearchParams.Builder()
        .segments(dates.map { Segment("SVO", "LED", it, Segment.TYPE_AIRPORT, Segment.TYPE_CITY) })
        .passengers(Passengers(passengers, 0, 0)).build()

    private fun ticket(disappeared: Boolean = false, status: SubscriptionStatus = UP_TO_DATE): SubscriptionsTicket {
        tickets.add(TicketSubscriptionDBData("t1", "h1", "sign1").apply {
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
        return SubscriptionsTicket(tickets.getTicketById("t1"), true, status)
    }

    private fun direction(): SubscriptionsDirection {
        directions.add(DirectionSubscriptionDBModel("d1", "h2").apply {
            parsedSearchParams = params(1, "2030-07-01")
            minPrice = 30000
            delta = 1500
        })
        return SubscriptionsDirection(directions.getDirectionById("d1")!!, true, UPDATE_FAILED)
    }

    private fun flexible(status: SubscriptionStatus = UP_TO_DATE): SubscriptionFlexibleListItem {
        flexibles.add(FlexibleSubscriptionDBModel("2030-08-01", "2030-08-10", 9000, 0))
        return SubscriptionFlexibleListItem(flexibles.all.single(), false, status)
    }

    private fun show(vararg items: AllSubscriptionsListItem) {
        adapter.items = items.toList()
        adapter.notifyDataSetChanged()
        layout()
    }

    private fun layout() {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
    }

    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun View.tint(id: Int) = findViewById<View>(id).backgroundTintList!!.defaultColor
    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun eachRowShowsItsStoredSubscription() {
        show(ticket(), direction(), flexible())

        with(row(0)) {
            assertEquals("Ticket" to color(R.color.blue_33B8FF), text(R.id.ticketBadge) to tint(R.id.ticketBadge))
            // stored for both passengers, shown per passenger
            assertEquals(listOf("12,000 RUB", "-1,000 RUB"), listOf(text(R.id.ticketPrice), text(R.id.ticketPriceDiff)))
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
            assertEquals(listOf("10:30 SVO → LED | 1 h 35 min, direct", "08:00 LED → SVO | 3 h 30 min, via KZN"), texts)
            val margins = (0..1).map { (segments.getChildAt(it).layoutParams as ViewGroup.MarginLayoutParams).topMargin }
            assertEquals(listOf(0, activity.resources.getDimensionPixelSize(R.dimen.results_margin_between_segments)), margins)
        }
        with(row(1)) {
            assertEquals("Direction" to color(R.color.purple_B983F1), text(R.id.subscriptionBadge) to tint(R.id.subscriptionBadge))
            assertEquals(listOf("30,000 RUB", "+1,500 RUB"), listOf(text(R.id.directionPrice), text(R.id.directionPriceDiff)))
            assertEquals(color(R.color.subscription_price_up), findViewById<TextView>(R.id.directionPriceDiff).currentTextColor)
            assertEquals("1 Jul, 1 passenger", text(R.id.subscriptionDates))
            assertEquals("Could not check the price", text(R.id.subscriptionFooter))
        }
        with(row(2)) {
            assertEquals("Flexible dates" to color(R.color.green_56C710), text(R.id.subscriptionBadge) to tint(R.id.subscriptionBadge))
            // no change since the last check: no difference shown
            assertEquals(listOf(true, false), listOf(shown(R.id.subscriptionPrice), shown(R.id.directionPriceDiff)))
            assertEquals("9,000 RUB", text(R.id.subscriptionPrice))
            assertEquals("Any day 1 Aug – 10 Aug", text(R.id.subscriptionDates))
            // dates passed: dimmed
            assertEquals(0.4f, findViewById<View>(R.id.subscriptionDates).alpha)
        }
    }

    @Test
    fun disappearedTicketIsDimmedAndSoldAndPricesShowUnknownOrProgress() {
        show(ticket(disappeared = true), flexible(UPDATING))
        with(row(0)) {
            assertEquals("Sold" to color(R.color.red_FF4056), text(R.id.ticketBadge) to tint(R.id.ticketBadge))
            assertEquals(0.4f, findViewById<View>(R.id.segmentsContainer).alpha)
            assertEquals(listOf(true, false, false), listOf(shown(R.id.ticketPriceUnknown), shown(R.id.ticketPrice), shown(R.id.priceProgress)))
        }
        with(row(1)) {
            assertEquals(listOf(true, false, false), listOf(shown(R.id.priceProgress), shown(R.id.subscriptionPrice), shown(R.id.subscriptionPriceUnknown)))
            assertEquals("Checking the price…", text(R.id.subscriptionFooter))
        }
    }

    @Test
    fun tapsReportTheirRowsItem() {
        val items = listOf(ticket(), direction(), flexible())
        show(*items.toTypedArray())
        items.indices.forEach { i -> listOf(R.id.content, R.id.btnRemove, R.id.btnUpdate).forEach { row(i).findViewById<View>(it).performClick() } }
        assertEquals(items.flatMap { listOf("open" to it, "remove" to it, "update" to it) }, taps)
    }

    @Test
    fun payloadRebindChangesPriceButKeepsDatesAndSegments() {
        val old = ticket()
        show(old, flexible())
        val view = row(0)
        tickets.createOrUpdate(old.ticketDbModel.apply { price = 20000; priceDelta = -4000 })
        val ticket = SubscriptionsTicket(tickets.getTicketById("t1"), true, UP_TO_DATE)
        val flex = SubscriptionFlexibleListItem(flexibles.all.single().apply { price = 8000; dateTo = "2030-08-20" }, true, UPDATE_FAILED)
        adapter.items = listOf(ticket, flex)
        adapter.notifyItemChanged(0, ticket)
        adapter.notifyItemChanged(1, flex)
        layout()

        assertSame(view, row(0))
        assertEquals(listOf("10,000 RUB", "-2,000 RUB", "12 Jun – 20 Jun, 2 passengers"),
            listOf(view.text(R.id.ticketPrice), view.text(R.id.ticketPriceDiff), view.text(R.id.subscriptionDates)))
        assertEquals(2, view.findViewById<ViewGroup>(R.id.segmentsContainer).childCount)
        // the flexible row's dates stay as the full bind set them; its price, actuality and footer follow
        assertEquals(listOf("8,000 RUB", "Any day 1 Aug – 10 Aug", "Could not check the price"),
            listOf(row(1).text(R.id.subscriptionPrice), row(1).text(R.id.subscriptionDates), row(1).text(R.id.subscriptionFooter)))
        assertEquals(1f, row(1).findViewById<View>(R.id.subscriptionDates).alpha)
        view.findViewById<View>(R.id.btnRemove).performClick()
        row(1).findViewById<View>(R.id.content).performClick()
        assertEquals(listOf("remove" to ticket, "open" to flex), taps)
    }
}

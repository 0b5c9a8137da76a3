/*
 * Tests the ticket details screen on real stub-engine data, opened through AppRouter in a running
 * MainActivity: title, agency list, buy button, subscribe button states, schedule switching, the
 * unknown-ticket error and the new-design header. Each test picks an SU proposal by departure time
 * from one Moscow–St Petersburg search. It opens the screen with that proposal's sign and lays the
 * view out at a fixed size so its lists have children to read. Expected prices are computed with
 * TicketDetailsItems instead of literals.
 */
package ru.cyvatix.screen.ticketdetails.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.abtests.AbTestLocalConfig
import ru.cyvatix.abtests.BaggageUpsell3
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.purchase_browser.PurchaseBrowserFragment
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.search.StubEngineSearch
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.views.ProgressButton
import java.net.ServerSocket
import java.time.Duration

// Opened as the results list would: through AppRouter in the running MainActivity, on a search through the stub engine.
@RunWith(RobolectricTestRunner::class)
class TicketDetailsFragmentTest {

    private val app = AppComponent.get()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val data = StubEngineSearch.search("MOW LED 2030-06-03")
    /**
     * Picks the single SU proposal whose first flight leaves at the given time; single throws if
     * none or several match, so the stub data must hold exactly one such flight.
     */
    private fun su(time: String) = data.proposals.single { p ->
        p.validatingCarrier == "SU" && p.segments[0].flights[0].departureTime == time
    }

    /**
     * Defaults to the 08:30 SU flight; a sign that matches no proposal opens the screen in its
     * error state.
     */
    private fun open(sign: String = su("08:30").sign): View {
        app.appRouter().openScreen(TicketDetailsFragment.create(TicketDetailsParams(data.searchId, sign)))
        StubEngineSearch.idleUntil { app.appRouter().currentScreen() is TicketDetailsFragment }
        // The view is measured and laid out before it is returned, because a RecyclerView that has
        // never been laid out has no child views for the tests to read.
        return app.appRouter().currentScreen()!!.requireView().also { layout(it) }
    }

    private fun layout(view: View) {
        // 1080 by 3000 px, both EXACTLY, so only as many list rows exist as fit in that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 3000)
    }

    /**
     * Flips the BaggageUpsell3 test to NEW_DESIGN in local preferences; it must run before open so
     * the screen is built in that design.
     */
    private fun newDesign() = AbTestLocalConfig(app.sharedPreferences()).setState(BaggageUpsell3, BaggageUpsell3.BaggageUpsellState.NEW_DESIGN)
    private fun View.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun View.buy() = findViewById<Button>(R.id.btnBuy)
    /**
     * The best price of the proposal leaving at the given time, formatted the way the buy button
     * and the new-design title are expected to show it.
     */
    private fun price(time: String) = TicketDetailsItems.formatPrice(TicketDetailsItems.bestPrice(su(time)))
    private fun View.schedule() = findViewById<RecyclerView>(R.id.rvSchedule)

    @Test
    fun showsTitleAgenciesAndBestPriceAndBuyOpensTheCheapestAgency() {
        val view = open()
        assertEquals("SVO • LED", view.title())
        assertEquals("Buy for ${price("08:30")}", view.buy().text.toString())
        val gates = TicketDetailsItems.gatePrices(su("08:30"))
        // Reads the agency name of each laid-out row; rows without an agencyName view are dropped
        // by mapNotNull.
        val names = view.findViewById<RecyclerView>(R.id.rvTicketDetails).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.agencyName)?.text?.toString() }
        }
        // Row order must match gatePrices order, and the !! fails if a gate has no gatesInfo
        // entry.
        assertEquals(gates.map { data.gatesInfo[it.first]!!.label }, names)

        view.buy().performClick()
        // The buy click opens the purchase browser asynchronously, so the test waits for an
        // overlay before casting it.
        StubEngineSearch.idleUntil { app.appRouter().currentOverlay() != null }
        val browser = app.appRouter().currentOverlay() as PurchaseBrowserFragment
        // The browser must be opened for the first gate that gatePrices returns.
        assertEquals(gates.first().first, browser.requireArguments().getString("gate"))
    }

    @Test
    fun subscribeSpinsUntilSubscribedAndAFailedUnsubscribeShowsTheError() {
        newDesign() // the subscribe button is the new design's
        val view = open()
        val button = view.findViewById<ProgressButton>(R.id.subscribeButton)
        assertFalse(button.isSelected)
        button.performClick()
        // SUBSCRIBING: spinning and disabled while the stub answers
        assertFalse(button.isEnabled)
        // The button's second child is the view this test treats as the spinner.
        assertEquals(View.VISIBLE, (button.getChildAt(1)).visibility)
        StubEngineSearch.idleUntil { button.isSelected }
        assertTrue(button.isEnabled && button.getChildAt(1).visibility == View.GONE)

        // The port is taken from a socket that is closed at once, so nothing should answer there
        // and the unsubscribe request fails.
        app.devSettings().customSearchHost.set("http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the double-tap guard
        button.performClick()
        StubEngineSearch.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.subscription_error), ShadowToast.getTextOfLatestToast())
        // After the failed unsubscribe the button stays subscribed and enabled.
        assertTrue(button.isSelected && button.isEnabled)
    }

    @Test
    fun tappingAnotherDepartureTimeShowsThatFlight() {
        val view = open()
        // Reads each schedule cell's priceDiff label in child order.
        fun labels() = view.schedule().let { s -> (0 until s.childCount).map { s.getChildAt(it).findViewById<TextView>(R.id.priceDiff).text.toString() } }
        assertEquals("Selected", labels()[0])
        view.schedule().getChildAt(1).performClick()
        // Laid out again so the lists rebind after the click.
        layout(view)
        // The buy button now shows the best price of the 19:15 flight, the second cell.
        assertEquals("Buy for ${price("19:15")}", view.buy().text.toString())
        assertEquals("Selected", labels()[1])
    }

    @Test
    fun unknownTicketShowsTheErrorInsteadOfTheList() {
        // "gone" matches no proposal sign in the search.
        val view = open("gone")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvError).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.rvTicketDetails).visibility)
    }

    @Test
    fun newDesignShowsThePriceAsTitleAndHeaderButtonsUnderTheStatusBar() {
        newDesign()
        val view = open()
        assertEquals(price("08:30"), view.title())
        // The header is taken as the share button's parent; the subscribe button must sit in that
        // same parent.
        val header = view.findViewById<View>(R.id.shareButton).parent as ViewGroup
        assertEquals(View.VISIBLE, header.visibility)
        assertTrue(header.indexOfChild(view.findViewById(R.id.subscribeButton)) >= 0)
        val density = activity.resources.displayMetrics.density
        // The list's top padding must be more than 104 dp in pixels, e.g. above 208 px at density
        // 2.0.
        assertTrue(view.findViewById<View>(R.id.rvTicketDetails).paddingTop > (104 * density).toInt())
    }
}

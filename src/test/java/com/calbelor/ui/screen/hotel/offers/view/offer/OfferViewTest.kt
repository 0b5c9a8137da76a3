/*
 * Checks the offers on a hotel screen opened from a three-night Moscow search. The tests cover the
 * rows the stub returns, the best-offer block built from the cheapest of them, and the update
 * button that appears once the offers go stale. hotel() does the search, opens the named hotel and
 * waits for its offer rows, so each test starts with the offers bound.
 */
package com.calbelor.ui.screen.hotel.offers.view.offer

import android.os.Looper
import android.view.View
import com.calbelor.core.R
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.YearMonth
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OfferViewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val tab = HotelsTab(Robolectric.buildActivity(MainActivity::class.java).setup())

    // Moscow for three nights, two adults; a tap on the card of the hotel opens its screen
    private fun hotel(name: String) = with(tab) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        openHotel(name).also { hotel -> waitFor { hotel.offerRows().isNotEmpty() } }
    }

    @Test
    fun cardOpensTheHotelWithTheStubOffersAndTheCheapestAsBestOffer() = with(tab) {
        val hotel = hotel("Aurora Central")
        val screen = hotel.requireView()
        assertEquals("Aurora Central", screen.text(R.id.hotelName))
        // each offer of the stub: its price for the nights, the gate selling it and its room in hotels.tsv
        val rows = hotel.offerRows()
        // The rows run from cheapest to dearest: $360, $405 and $480 for the three nights.
        assertEquals(listOf("$360", "$405", "$480"), rows.map { it.text(R.id.priceView) })
        assertEquals(listOf("StayPoint", "BedHouse", "Lodgio"), rows.map { it.text(R.id.gateName) })
        assertEquals(listOf("Standard double room", "Superior double room", "Deluxe room with city view"), rows.map { it.text(R.id.roomName) })
        assertEquals("2 guests", rows[0].text(R.id.guests))
        // the best offer is the cheapest
        val best = screen.findViewById<View>(R.id.bestOfferContainer)
        assertEquals("Best price for 3 nights", best.text(R.id.bestOfferTitle))
        // The cheapest, $360, is the one repeated in the best-offer block.
        assertEquals("$360", best.text(R.id.priceView))
        assertEquals("StayPoint", best.text(R.id.gateName))
        // The offers have just loaded and are fresh, so the update button is hidden.
        assertEquals(View.GONE, best.findViewById<View>(R.id.updateBtn).visibility)
    }

    @Test
    fun anOutdatedOfferReloadsTheOffers() = with(tab) {
        val hotel = hotel("Riverside Inn")
        val update = hotel.requireView().findViewById<View>(R.id.updateBtn)
        // two hours on, no gate holds its price any more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2))
        assertEquals(View.VISIBLE, update.visibility)
        // With stale offers, a row tap reloads them instead of opening the confirmation: the
        // button hides once fresh offers arrive, and no overlay opens.
        hotel.offerRows()[1].performClick()
        waitFor { update.visibility == View.GONE }
        assertNull(router.currentOverlay())
    }
}

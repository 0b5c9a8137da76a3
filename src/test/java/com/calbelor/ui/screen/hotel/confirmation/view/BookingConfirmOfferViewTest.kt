/*
 * Checks the booking confirmation overlay for two offers of Aurora Central after a three-night
 * Moscow search. The first is the best offer, reached through the book button; the second is the
 * third offer row, reached by tapping it. The local confirmation() reads whichever
 * BookingConfirmFragment the router shows, so it has to be called after each tap and idle.
 */
package com.calbelor.ui.screen.hotel.confirmation.view

import android.view.View
import android.view.ViewGroup
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmFragment
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.YearMonth
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class BookingConfirmOfferViewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val tab = HotelsTab(Robolectric.buildActivity(MainActivity::class.java).setup())

    @Test
    fun bookShowsThatOfferWithAHintOnlyWhenNonRefundable() = with(tab) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        val hotel = openHotel("Aurora Central")
        waitFor { hotel.offerRows().isNotEmpty() }
        fun confirmation() = (router.currentOverlay() as BookingConfirmFragment).requireView()

        // the best offer, the cheapest, is non-refundable
        hotel.requireView().findViewById<View>(R.id.bookBtn).performClick()
        idle()
        val nonRefundable = confirmation()
        assertEquals("StayPoint", nonRefundable.text(R.id.gateName))
        assertEquals("Standard double room", nonRefundable.text(R.id.roomName))
        assertEquals(View.VISIBLE, nonRefundable.findViewById<View>(R.id.offerHintLayout).visibility)
        // The hint shows because this offer is non-refundable.
        assertEquals("This offer is non-refundable: the booking cannot be cancelled free of charge.", nonRefundable.text(R.id.hintDescription))

        // Back closes the confirmation so that the hotel's offer rows can be tapped again.
        router.back()
        idle()
        // Row 2 is the third and dearest offer, which is refundable, so the hint stays hidden.
        hotel.offerRows()[2].performClick()
        idle()
        val refundable = confirmation()
        assertEquals("Deluxe room with city view", refundable.text(R.id.roomName))
        assertEquals(View.GONE, refundable.findViewById<View>(R.id.offerHintLayout).visibility)
        assertEquals(2, refundable.findViewById<ViewGroup>(R.id.offerOptionsContainer).childCount)
        // The button names the gate that sells the offer.
        assertEquals("Continue to Lodgio", refundable.text(R.id.continueButton))
    }
}

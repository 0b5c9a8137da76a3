/*
 * Checks the best-offer block of the Riverside Inn screen, and the room photo viewer it opens,
 * after Moscow searches of three and two nights. The block is bound from the loaded offers, so
 * each test waits for the offer rows before reading it. The upsale tap rebinds the same view in
 * place, while the photo tap opens an overlay that back closes.
 */
package com.calbelor.ui.screen.hotel.main.segment.bestoffer

import android.view.View
import android.view.ViewGroup
import com.calbelor.core.R
import com.facebook.drawee.view.SimpleDraweeView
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
class BestOfferFinalContentViewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val tab = HotelsTab(controller)

    @Test
    fun discountedBestOfferForThreeNightsAndTheUpsaleSwapsIt() = with(tab) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        val hotel = openHotel("Riverside Inn")
        waitFor { hotel.offerRows().isNotEmpty() }
        val view = hotel.requireView().findViewById<View>(R.id.bestOfferContainer)
        assertEquals("Best price for 3 nights", view.text(R.id.bestOfferTitle))
        // $270 is the discounted price, and the message names the undiscounted $338 for the same
        // nights.
        assertEquals("$270", view.text(R.id.priceView))
        assertEquals("instead of $338 for 3 nights", view.text(R.id.discountMessage))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.discountContainer).visibility)
        assertEquals("Only 3 rooms left", view.text(R.id.singleRoomView))
        assertEquals("Half board for $60 more", view.text(R.id.upsaleView))

        // the half-board offer instead, bound again with one set of options
        view.findViewById<View>(R.id.upsaleView).performClick()
        // The half-board offer costs $270 + $60 = $330 and has no discount, so the discount block
        // hides.
        assertEquals("$330", view.text(R.id.priceView))
        assertEquals(View.GONE, view.findViewById<View>(R.id.discountContainer).visibility)
        assertEquals(2, view.findViewById<ViewGroup>(R.id.offerOptionsContainer).childCount)
    }

    @Test
    fun roomPhotoShowsTheRoomsPhotosAndBackReturnsToTheHotel() = with(tab) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 2)
        val hotel = openHotel("Riverside Inn")
        waitFor { hotel.offerRows().isNotEmpty() }
        hotel.requireView().findViewById<View>(R.id.roomPreviewPhoto).performClick()
        idle()
        val pager = router.currentOverlay()!!.requireView() as ViewGroup
        // the pages' photos, by the ids their addresses name
        val photoIds = (0 until pager.childCount).map {
            // The drawee controller's text includes the image address, and the regex takes the
            // digits between /photos/ and the query. If a page's address lacks them, the !! fails
            // the test.
            Regex("/photos/(\\d+)\\?").find((pager.getChildAt(it) as SimpleDraweeView).controller.toString())!!.groupValues[1]
        }
        // The room has a single photo, so the pager has one page.
        assertEquals(listOf("2001"), photoIds)
        controller.get().onBackPressed()
        idle()
        assertEquals(null, router.currentOverlay())
        // Back closes only the overlay, and the same hotel fragment is still the current screen.
        assertEquals(hotel, router.currentScreen())
    }
}

/*
 * Checks the info card of the hotel map view in two ways. The first taps a point-of-interest
 * marker on the results map of a Moscow search; the card then shows category and distance badges
 * and closes with its button. The second binds the card directly to a hotel from the search
 * repository; the card then shows the hotel's address and photo and no badges.
 */
package com.calbelor.ui.screen.hotel.map

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.core.search.di.CoreSearchComponent
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.YearMonth
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PoiInfoMapViewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * About 300 ms of sleeps, each followed by a run of the main looper, so that results posted
     * from background threads get bound.
     */
    private fun settle() = repeat(12) {
        Thread.sleep(25)
        shadowOf(activity.mainLooper).idle()
    }

    /**
     * Each badge's label text, in child order.
     */
    private fun ViewGroup.texts() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.labelTextView).text.toString() }

    @Test
    fun tappedPoiOnTheResultsMapShowsCategoryAndDistanceBadges() {
        val screen = HotelsTab(controller).search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3).requireView()
        settle()
        val map = screen.findViewById<ViewGroup>(R.id.map)
        (0 until map.childCount).map { map.getChildAt(it) as TextView }.single { it.text == "Kurskaya" }.performClick()
        val card = screen.findViewById<PoiInfoMapView>(R.id.poiInfoView)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Kurskaya", card.findViewById<TextView>(R.id.titleTextView).text.toString())
        // Kurskaya is about 2.6 km from the centre of Moscow, the search's distance target
        assertEquals(listOf("Metro station", "2.6 km"), card.findViewById<ViewGroup>(R.id.badgesLayout).texts())

        card.findViewById<View>(R.id.closeButton).performClick()
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun currentHotelShowsItsAddressAndPhotoWithoutBadges() {
        // blockingGet waits for the stub's search, and the first result is the hotel bound below.
        val hotel = CoreSearchComponent.get().searchRepository().search().blockingGet().hotels.first().hotel
        // The card is built straight on the activity, with no map screen, so only its own binding
        // is checked.
        val card = PoiInfoMapView(activity).apply { bindTo(HotelMapView.MapItem.CurrentHotel(hotel)) }
        assertEquals("Aurora Central", card.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("Tverskaya St 5", card.findViewById<TextView>(R.id.addressTextView).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.hotelImageView).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.badgesLayout).visibility)
    }
}

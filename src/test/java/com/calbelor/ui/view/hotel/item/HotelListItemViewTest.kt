/*
 * Robolectric tests check hotel result cards after a three-night Moscow search that HotelsTab
 * drives against a stub server. The search runs lazily on the first read of cards, once per test
 * instance. The resulting cards are keyed by their name text, and each test reads texts, spans and
 * visibility from named views of a card.
 */
package com.calbelor.ui.view.hotel.item

import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import com.calbelor.ui.view.hotel.R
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
class HotelListItemViewTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    /**
     * Each test instance gets its own activity, so each test runs its own search.
     */
    private val tab = HotelsTab(Robolectric.buildActivity(MainActivity::class.java).setup())

    // the cards of the results list of a Moscow search for three nights, two adults, from the Hotels tab
    private val cards by lazy {
        tab.search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        // associateBy keeps the last card for any repeated name, so a duplicate would hide a card
        // and lower the count checked below.
        tab.cards().associateBy { it.text(R.id.name) }
    }

    /**
     * getValue throws for an absent name, so a missing card fails the test and names the card.
     */
    private fun card(name: String) = cards.getValue(name)

    /**
     * requireViewById throws if the id is absent, rather than failing later on a null.
     */
    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun searchGivesCardsWithNameStarsAndPriceForTheNights() {
        // Moscow's hotels and Khimki's (within 25 km of the centre), not Saint Petersburg's
        assertEquals(7, cards.size)
        val aurora = card("Aurora Central")
        assertEquals("★★★★", aurora.text(R.id.stars))
        assertEquals("$360", aurora.text(R.id.price))
        assertEquals("for 3 nights", aurora.text(R.id.priceDetails))
        assertEquals("With breakfast +$45", aurora.text(R.id.priceUpsaleView))
        assertEquals("Khimki", card("Khimki Lake Hotel").text(R.id.locationBadgeView))
        // A hostel without stars has its star view gone, not merely empty.
        assertEquals(View.GONE, card("Garden Hostel").requireViewById<View>(R.id.stars).visibility)
    }

    @Test
    fun discountStrikesTheOldPriceAndShowsThePercent() {
        val riverside = card("Riverside Inn")
        assertEquals("$270", riverside.text(R.id.price))
        // The cast fails unless the old price is styled text. Here $338 less 20% is 270.4, which
        // shows as "$270" and "-20%".
        val oldPrice = riverside.requireViewById<TextView>(R.id.priceDetails).text as Spanned
        assertEquals("$338", oldPrice.toString())
        // Exactly one strikethrough span must cover the old price.
        assertEquals(1, oldPrice.getSpans(0, oldPrice.length, StrikethroughSpan::class.java).size)
        assertEquals("-20%", riverside.text(R.id.priceDiscountView))
        assertEquals("Only 3 rooms left", riverside.text(R.id.priceLabel))
    }

    @Test
    fun soldOutAndNoRoomsShowTheirTexts() {
        assertEquals("Sold out", card("Garden Hostel").text(R.id.price))
        val grand = card("Grand Tverskaya")
        assertEquals("No rooms", grand.text(R.id.price))
        assertEquals("on these dates", grand.text(R.id.priceDetails))
    }

    @Test
    fun metroBadgeOnlyFarFromTheCentreAndNearAStation() {
        // Each badge pairs a distance with the place it is measured from: a station for this card,
        // the city centre for the next two.
        assertEquals("354 m - Rechnoy Vokzal", card("North Park Hotel").text(R.id.distanceBadgeView))
        assertEquals("357 m - City centre", card("Aurora Central").text(R.id.distanceBadgeView))
        assertEquals("26.5 km - City centre", card("Airport Lodge").text(R.id.distanceBadgeView))
    }
}

package com.calbelor.ui.screen.hotel.main.segment.bestoffer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.offers.StubHotelOffers
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BestOfferFinalContentViewTest {

    private val stub = StubHotelOffers("Riverside Inn")
    private val actions = PublishRelay.create<Any>()
    private val seen = actions.test()
    private val model = stub.mapper().bestOffer(stub.hotel, stub.offers)!!
    private val view = BestOfferFinalContentView.create(stub.parent, actions).also { stub.parent.addView(it) }

    private fun text(id: Int) = view.requireViewById<TextView>(id).text.toString()

    @Test
    fun discountedBestOfferForThreeNights() {
        view.bindTo(model)
        assertEquals("Best price for 3 nights", text(R.id.bestOfferTitle))
        assertEquals("$270", text(R.id.priceView))
        assertEquals("instead of $338 for 3 nights", text(R.id.discountMessage))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.discountContainer).visibility)
        assertEquals("Only 3 rooms left", text(R.id.singleRoomView))
        assertEquals("Half board for $60 more", text(R.id.upsaleView))
    }

    @Test
    fun rebindingKeepsOneOptionSetAndOneUpsaleSubscription() {
        view.bindTo(model)
        view.bindTo(model)
        assertEquals(2, view.requireViewById<ViewGroup>(R.id.offerOptionsContainer).childCount)
        view.requireViewById<View>(R.id.upsaleView).performClick()
        view.requireViewById<View>(R.id.bookBtn).performClick()
        // two hours on, the gate no longer holds the price
        view.bindTo(stub.mapper(stub.offers.timestamp + TimeUnit.HOURS.toMillis(2)).bestOffer(stub.hotel, stub.offers)!!)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.updateBtn).visibility)
        view.requireViewById<View>(R.id.bookBtn).performClick()
        seen.assertValues(
            BestOfferView.Actions.OnUpsaleChecked(true),
            BestOfferView.Actions.OnBook(model.offer),
            BestOfferView.Actions.OnOutdatedOfferClicked(200, 203, stub.offers.timestamp, TimeUnit.HOURS.toMillis(1))
        )
    }
}

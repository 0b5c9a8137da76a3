package com.calbelor.ui.screen.hotel.offers.view.offer

import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.offers.ListItem
import com.calbelor.ui.screen.hotel.offers.OffersUiAction
import com.calbelor.ui.screen.hotel.offers.StubHotelOffers
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OfferViewTest {

    @Test
    fun stubOfferShowsPriceAndRoomAndATapBooksItOrReportsItOutdated() {
        val stub = StubHotelOffers("Riverside Inn")
        val actions = PublishRelay.create<OffersUiAction>()
        val seen = actions.test()
        fun row(now: Long) = OfferView.create(stub.parent, actions).also {
            stub.parent.addView(it)
            it.bindTo(ListItem.OfferListItem(stub.mapper(now).offerModel(stub.offers, stub.offers.offers[0])))
        }
        val row = row(stub.offers.timestamp)
        fun text(id: Int) = row.requireViewById<TextView>(id).text.toString()
        assertEquals("$270", text(R.id.priceView))
        assertEquals("BedHouse", text(R.id.gateName))
        assertEquals("2 guests", text(R.id.guests))
        assertEquals("Standard double room", text(R.id.roomName))
        row.performClick()
        // the gate holds this price an hour
        row(stub.offers.timestamp + TimeUnit.HOURS.toMillis(2)).performClick()
        seen.assertValues(
            OffersUiAction.OnBook("2-0"),
            OffersUiAction.OnOutdatedOfferClicked(200, 203, TimeUnit.HOURS.toMillis(1), stub.offers.timestamp)
        )
    }
}

package com.calbelor.ui.screen.hotel.confirmation.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmView
import com.calbelor.ui.screen.hotel.offers.StubHotelOffers
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingConfirmOfferViewTest {

    @Test
    fun hintOnlyForANonRefundableOfferAndPhotoTapReported() {
        val stub = StubHotelOffers("Aurora Central")
        val actions = PublishRelay.create<BookingConfirmView.Action>()
        val seen = actions.test()
        val view = BookingConfirmOfferView.create(stub.parent, actions).also { stub.parent.addView(it) }
        fun text(id: Int) = view.requireViewById<TextView>(id).text.toString()
        val nonRefundable = stub.mapper().confirmOffer(stub.hotel, stub.offers, stub.offers.offers[0])
        view.bindTo(nonRefundable)
        assertEquals("StayPoint", text(R.id.gateName))
        assertEquals("Standard double room", text(R.id.roomName))
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.offerHintLayout).visibility)
        assertEquals("This offer is non-refundable: the booking cannot be cancelled free of charge.", text(R.id.hintDescription))
        view.requireViewById<View>(R.id.roomPreviewPhoto).performClick()

        view.bindTo(stub.mapper().confirmOffer(stub.hotel, stub.offers, stub.offers.offers[2]))
        assertEquals(View.GONE, view.requireViewById<View>(R.id.offerHintLayout).visibility)
        assertEquals(2, view.requireViewById<ViewGroup>(R.id.offerOptionsContainer).childCount)
        seen.assertValue(BookingConfirmView.Action.RoomPhotoClicked(nonRefundable))
    }
}

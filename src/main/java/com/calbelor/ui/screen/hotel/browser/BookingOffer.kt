package com.calbelor.ui.screen.hotel.browser

import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.model.HotelOffers

/**
 * The offer a browser books: its gate, its price (formatted) and nights, and what its booking click names besides
 * the gate: the hotel, the room and the search the offer came from (empty when unknown).
 */
data class BookingOffer(
    val offerId: String,
    val gateId: Int,
    val gateName: String,
    val price: String,
    val nights: Int,
    val hotelId: Int,
    val roomId: Int,
    val searchId: String
) {

    companion object {

        /**
         * The offer [offerId] of a hotel's [offers].
         */
        fun from(offers: HotelOffers, offerId: String): BookingOffer {
            val offer = offers.offers.first { it.proposal.id == offerId }
            val price = CoreSearchComponent.get().priceFormatter()
                .format(offer.proposal.price, offers.searchParams.additionalData.currency)
            val search = CoreSearchComponent.get().searchRepository().lastResult?.takeIf { it.searchParams == offers.searchParams }
            return BookingOffer(offerId, offer.gate.id, offer.gate.name, price, offers.searchParams.calendarData.nightsCount,
                offers.hotelId, offer.room.id.toInt(), search?.searchId.orEmpty())
        }
    }
}

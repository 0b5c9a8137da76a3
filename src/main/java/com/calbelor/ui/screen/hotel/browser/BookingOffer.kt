package com.calbelor.ui.screen.hotel.browser

import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.model.HotelOffers

/**
 * The offer a browser books: its gate, its price (formatted) and nights.
 */
data class BookingOffer(
    val offerId: String,
    val gateId: Int,
    val gateName: String,
    val price: String,
    val nights: Int
) {

    companion object {

        /**
         * The offer [offerId] of a hotel's [offers].
         */
        fun from(offers: HotelOffers, offerId: String): BookingOffer {
            val offer = offers.offers.first { it.proposal.id == offerId }
            val price = CoreSearchComponent.get().priceFormatter()
                .format(offer.proposal.price, offers.searchParams.additionalData.currency)
            return BookingOffer(offerId, offer.gate.id, offer.gate.name, price, offers.searchParams.calendarData.nightsCount)
        }
    }
}

package com.calbelor.ui.screen.hotel.browser

import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.model.SearchResult

/**
 * The offer a browser books: its gate, its price (formatted) and nights, and its hotel's name.
 */
data class BookingOffer(
    val offerId: String,
    val gateId: Int,
    val price: String,
    val nights: Int,
    val hotelName: String
) {

    companion object {

        /**
         * The offer [offerId] of a hotel in [result].
         */
        fun from(result: SearchResult, offerId: String): BookingOffer {
            val hotel = result.hotels.first { hotel -> hotel.offers.any { it.id == offerId } }
            val offer = hotel.offers.first { it.id == offerId }
            val price = CoreSearchComponent.get().priceFormatter()
                .format(offer.price, result.searchParams.additionalData.currency)
            return BookingOffer(offerId, offer.gateId, price, result.searchParams.calendarData.nightsCount, hotel.hotel.name)
        }
    }
}

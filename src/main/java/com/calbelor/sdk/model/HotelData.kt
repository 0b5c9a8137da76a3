package com.calbelor.sdk.model

import com.calbelor.api.model.Hotel
import com.calbelor.api.model.Proposal
import com.calbelor.api.proto.Badge

/**
 * A hotel of a search result with its offers.
 */
data class HotelData(
    val hotel: Hotel,
    val offers: List<Proposal>,
    val roomsAvailability: RoomsAvailability,
    val searchCardBadges: List<Badge>
) {
    val minPriceOffer: Proposal? get() = offers.minByOrNull { it.price }
}

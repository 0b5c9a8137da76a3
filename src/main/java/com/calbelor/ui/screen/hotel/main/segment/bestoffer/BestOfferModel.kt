package com.calbelor.ui.screen.hotel.main.segment.bestoffer

import com.calbelor.api.model.HotelOffer
import com.calbelor.api.model.HotelPropertyType
import com.calbelor.ui.screen.hotel.offers.view.offer.OfferModel
import com.calbelor.ui.screen.hotel.offers.view.upsale.UpsaleModel

/**
 * The hotel screen's best-offer segment.
 */
sealed class BestOfferModel {

    /**
     * The best offer once the search has ended.
     *
     * @param offer the offer booked from the segment.
     * @param isAllOffers the offer comes from all offers, as none fits the user's filters.
     */
    data class BestOfferFinal(
        val offerModel: OfferModel,
        val hotelPhotoId: Long?,
        val roomPhotos: List<Long>,
        val hotelPropertyType: HotelPropertyType,
        val upsaleModel: UpsaleModel,
        val searchTimestamp: Long,
        val showMoreOffersBtn: Boolean,
        val showBookBtn: Boolean,
        val showUpdatePricesBtn: Boolean,
        val offer: HotelOffer,
        val isAllOffers: Boolean
    ) : BestOfferModel()
}

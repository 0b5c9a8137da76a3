/*
 * Declares only the action types the best-offer segment emits; HotelView.viewActions carries them
 * to the hotel screen.
 */
package com.calbelor.ui.screen.hotel.main.segment.bestoffer

import com.calbelor.api.model.HotelOffer

/**
 * The hotel screen's best-offer segment.
 */
interface BestOfferView {

    /**
     * What the user does in the segment.
     */
    sealed class Actions {

        data class OnShowPhotos(val photoUrlName: String, val photoIds: List<Long>) : Actions()

        data class OnUpsaleChecked(val value: Boolean) : Actions()

        /**
         * These are the values OfferModelMapper uses: an offer is outdated once the current time
         * minus searchTimestamp exceeds offerExpirationTimeout, in milliseconds.
         */
        data class OnOutdatedOfferClicked(
            val roomId: Long,
            val gateId: Int,
            val searchTimestamp: Long,
            val offerExpirationTimeout: Long
        ) : Actions()

        /**
         * Carries the chosen offer, the cheapest or the upsale.
         */
        data class OnBook(val offer: HotelOffer) : Actions()

        data class OnShowOffers(val openExpanded: Boolean) : Actions()

        object OnUpdateOffers : Actions()
    }
}

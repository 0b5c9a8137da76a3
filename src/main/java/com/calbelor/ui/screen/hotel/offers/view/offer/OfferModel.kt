package com.calbelor.ui.screen.hotel.offers.view.offer

import com.calbelor.sdk.model.OfferType
import com.calbelor.ui.view.option.OptionModel

/**
 * An offer as the offer views show it.
 *
 * @param perNight [price] is for one night, else for all [nights].
 * @param availableRooms rooms left at this price, null when the seller does not say.
 * @param timestamp when the offers were searched (ms).
 * @param expirationTimeout how long after [timestamp] the gate holds the price (ms); later the
 * offer [isOutdated].
 */
data class OfferModel(
    val offerId: String,
    val gateId: Int,
    val gateName: String,
    val isRtl: Boolean,
    val perNight: Boolean,
    val nights: Int,
    val availableRooms: Int?,
    val roomId: Long,
    val roomType: String,
    val roomName: CharSequence,
    val adults: Int,
    val kids: Int,
    val options: List<OptionModel>,
    val discount: DiscountViewModel?,
    val offerType: OfferType,
    val price: CharSequence,
    val timestamp: Long,
    val expirationTimeout: Long,
    val isOutdated: Boolean
)

/**
 * @param priceBeforeDiscount the formatted old price.
 */
data class DiscountViewModel(val priceBeforeDiscount: String)

package com.calbelor.sdk.kotlin

import com.calbelor.api.model.Proposal
import com.calbelor.sdk.model.HotelData

/**
 * A discount counts only when the old price is above the price, i.e. the change is negative.
 */
fun Proposal.hasValidDiscount(): Boolean {
    val discount = discount ?: return false
    return discount.changePercentage < 0 && discount.oldPrice > price
}

fun Proposal.hasSpecialOffer(): Boolean = specialOffer

/**
 * The cheapest other offer that includes more meals than the cheapest offer, or is refundable
 * where the cheapest is not.
 */
fun HotelData.upsaleOfferWithBetterMealOrRefundable(): Proposal? {
    val minPriceOffer = minPriceOffer ?: return null
    val min = minPriceOffer.options
    return offers
        .filter { it !== minPriceOffer }
        .filter { it.options.mealType > min.mealType || (it.options.refundable && !min.refundable) }
        .minByOrNull { it.price }
}

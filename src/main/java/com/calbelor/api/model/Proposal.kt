package com.calbelor.api.model

/**
 * An offer for a hotel room. The price is the total for the searched nights, rooms and guests, in
 * the searched currency.
 */
class Proposal(
    val id: String,
    val price: Double,
    val discount: SearchResultResponse.Discount?,
    val specialOffer: Boolean,
    val options: Options
) {

    /**
     * @param available rooms left at this price; 0 when the seller does not say.
     */
    class Options(
        val available: Int,
        val mealType: MealType,
        val refundable: Boolean
    )

    /**
     * Meal plans, from the least to the most included.
     */
    enum class MealType {
        NONE,
        BREAKFAST,
        HALF_BOARD,
        FULL_BOARD,
        ALL_INCLUSIVE,
        ULTRA_ALL_INCLUSIVE
    }
}

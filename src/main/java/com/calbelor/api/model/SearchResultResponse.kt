package com.calbelor.api.model

/**
 * The search API's answer: the hotels found with their offers.
 */
class SearchResultResponse(
    val searchId: String,
    val hotels: List<HotelResult>
) {

    /**
     * @param soldOut the hotel had rooms for the searched area but none are left for these dates.
     */
    class HotelResult(
        val hotel: Hotel,
        val offers: List<Proposal>,
        val badges: List<Badge>,
        val soldOut: Boolean
    )

    class Badge(val type: String, val label: String, val color: String)

    /**
     * @param changePercentage the price change against [oldPrice], negative for a discount.
     */
    class Discount(val oldPrice: Double, val changePercentage: Int)
}

package com.calbelor.ui.view.badge

/**
 * @param rating from 0 to 10; 0 when the hotel has none.
 * @param showBookBadge show the rating badge.
 */
data class BadgeLayoutViewModel(
    val hotelBadges: List<HotelBadge>,
    val rating: Double,
    val ratingReviewsCount: Int,
    val showBookBadge: Boolean
) {

    /**
     * @param color a colour as Android parses it, e.g. "#2E7D32".
     */
    data class HotelBadge(val label: String, val color: String)
}

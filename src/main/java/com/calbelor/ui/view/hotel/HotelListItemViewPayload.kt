package com.calbelor.ui.view.hotel

/**
 * A partial change of a bound card.
 */
data class HotelListItemViewPayload(
    val isSelected: Boolean,
    val showSwipeHintAnimation: Boolean,
    val photoPosition: Int
)

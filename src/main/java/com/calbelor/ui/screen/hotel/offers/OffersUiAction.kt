package com.calbelor.ui.screen.hotel.offers

/**
 * What the user does in a hotel's offer list.
 */
sealed class OffersUiAction {

    /**
     * An offer whose price the gate no longer holds was tapped: its prices need a new search.
     */
    data class OnOutdatedOfferClicked(
        val roomId: Long,
        val gateId: Int,
        val expirationTimeout: Long,
        val timestamp: Long
    ) : OffersUiAction()

    data class OnBook(val offerId: String) : OffersUiAction()
}

package com.calbelor.ui.screen.hotel.browser.view.placeholder

/**
 * What the browser shows while the page is not there yet.
 */
sealed class PlaceHolderViewModel {

    /**
     * A booking: the gate's logo, the offer's price and its nights.
     */
    data class Offer(val offerPrice: CharSequence, val nights: Int, val gateId: Int) : PlaceHolderViewModel()

    /**
     * The gate's reviews page: its logo.
     */
    data class Review(val gateId: Int) : PlaceHolderViewModel()
}

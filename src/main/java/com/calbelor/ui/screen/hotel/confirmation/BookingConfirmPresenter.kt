package com.calbelor.ui.screen.hotel.confirmation

import com.calbelor.ui.screen.hotel.browser.BookingOffer
import com.calbelor.ui.screen.hotel.browser.BrowserComponent
import cyvatix.common.mvp.presenter.BasePresenter
import timber.log.Timber

/**
 * Shows the offer about to be booked; continue books it in the booking browser.
 */
class BookingConfirmPresenter(
    private val model: BookingConfirmViewModel.OfferViewModel,
    private val offer: BookingOffer
) : BasePresenter<BookingConfirmView>() {

    override fun attachView(view: BookingConfirmView) {
        super.attachView(view)
        view.bindTo(model)
        view.continueClicks().subscribeUntilDetach({ BrowserComponent.open(offer) }, Timber::w)
    }
}

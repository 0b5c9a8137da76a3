/*
 * The contract between the confirmation screen and BookingConfirmPresenter, which binds the offer
 * model on attach and listens to continue clicks.
 */
package com.calbelor.ui.screen.hotel.confirmation

import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

/**
 * The booking-confirmation screen.
 */
interface BookingConfirmView : MvpView {

    fun bindTo(model: BookingConfirmViewModel.OfferViewModel)

    fun continueClicks(): Observable<Unit>

    sealed class Action {

        data class RoomPhotoClicked(val model: BookingConfirmViewModel.OfferViewModel) : Action()
    }
}

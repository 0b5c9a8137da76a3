package com.calbelor.ui.screen.hotel.confirmation

/**
 * The booking-confirmation screen.
 */
interface BookingConfirmView {

    sealed class Action {

        data class RoomPhotoClicked(val model: BookingConfirmViewModel.OfferViewModel) : Action()
    }
}

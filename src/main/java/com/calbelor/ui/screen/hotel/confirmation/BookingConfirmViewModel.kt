package com.calbelor.ui.screen.hotel.confirmation

import com.calbelor.api.model.HotelOffer
import com.calbelor.api.model.HotelPropertyType
import com.calbelor.sdk.model.GuestsData
import com.calbelor.ui.view.option.OptionModel

/**
 * The blocks of the booking-confirmation screen.
 */
sealed class BookingConfirmViewModel {

    /**
     * The offer being booked.
     *
     * @param photos the room's photos.
     * @param offerHint a note on the offer's terms, null for none.
     */
    data class OfferViewModel(
        val offer: HotelOffer,
        val guestsData: GuestsData,
        val options: List<OptionModel>,
        val hotelPhotoId: Long?,
        val photos: List<Long>,
        val hotelPropertyType: HotelPropertyType,
        val offerHint: CharSequence?,
        val isRtl: Boolean
    ) : BookingConfirmViewModel()
}

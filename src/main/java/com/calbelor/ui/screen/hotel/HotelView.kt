package com.calbelor.ui.screen.hotel

import com.calbelor.ui.screen.hotel.main.segment.bestoffer.BestOfferModel
import com.calbelor.ui.screen.hotel.offers.ListItem
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

/**
 * The hotel screen: the hotel's best offer and its offer rows for the search's dates and guests, and a like.
 */
interface HotelView : MvpView {

    fun bindTo(model: ViewModel)

    fun setLiked(liked: Boolean)

    /** Scrolls to the offer rows. */
    fun showOffers()

    fun showOffersError()

    /**
     * [LikeClicked], the best offer's [com.calbelor.ui.screen.hotel.main.segment.bestoffer.BestOfferView.Actions] and
     * the rows' [com.calbelor.ui.screen.hotel.offers.OffersUiAction]s.
     */
    fun viewActions(): Observable<Any>

    /**
     * @param bestOffer null while the offers load and for a hotel without offers.
     */
    data class ViewModel(
        val hotelName: String,
        val bestOffer: BestOfferModel.BestOfferFinal?,
        val offers: List<ListItem.OfferListItem>
    )

    object LikeClicked
}

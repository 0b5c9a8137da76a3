/*
 * Shows one hotel for HotelPresenter: the name, an optional best offer and one row per offer.
 * Likes, best-offer actions and offer actions go back as one merged stream. The HotelComponent
 * comes from create, takeSnapshot hands it out and restoreStateFromSnapshot takes it back.
 * createPresenter reads it, so one of these must have assigned it first.
 */
package com.calbelor.ui.screen.hotel

import android.os.Bundle
import android.view.View
import com.calbelor.core.R
import com.calbelor.ui.Toasts
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.screen.hotel.main.segment.bestoffer.BestOfferFinalContentView
import com.calbelor.ui.screen.hotel.offers.OffersUiAction
import com.calbelor.ui.screen.hotel.offers.view.offer.OfferView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_fragment_hotel.*

class HotelFragment : BaseMvpFragment<HotelView, HotelPresenter, HotelComponent>(), HotelView {

    // Assigned only by create() or restoreStateFromSnapshot().
    private lateinit var component: HotelComponent
    // The offer views push into these relays. The relays belong to the fragment, so viewActions
    // merges them without knowing which views exist.
    private val bestOfferActions = PublishRelay.create<Any>()
    private val offersActions = PublishRelay.create<OffersUiAction>()
    private lateinit var bestOffer: BestOfferFinalContentView

    override fun getLayoutId(): Int = R.layout.hl_fragment_hotel

    override fun createPresenter(): HotelPresenter = component.presenter()

    override fun takeSnapshot(): HotelComponent = component

    override fun restoreStateFromSnapshot(snapshot: HotelComponent) {
        component = snapshot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // before the presenter attaches and binds
        bestOffer = BestOfferFinalContentView.create(bestOfferContainer, bestOfferActions).also(bestOfferContainer::addView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun bindTo(model: HotelView.ViewModel) {
        hotelName.text = model.hotelName
        // The best-offer view is built once in onViewCreated and only hidden when there is no best
        // offer.
        bestOffer.visibility = if (model.bestOffer == null) View.GONE else View.VISIBLE
        model.bestOffer?.let { bestOffer.bindTo(it) }
        // Offer rows are rebuilt on each bind, and each one pushes into the same offersActions
        // relay.
        offersContainer.removeAllViews()
        model.offers.forEach { OfferView.create(offersContainer, offersActions).also(offersContainer::addView).bindTo(it) }
    }

    override fun setLiked(liked: Boolean) {
        likeView.isChecked = liked
    }

    // Scrolls so the top of the offers container reaches the top of the screen.
    override fun showOffers() = hotelScroll.smoothScrollTo(0, offersContainer.top)

    override fun showOffersError() = Toasts.showNetworkError(requireContext())

    override fun viewActions(): Observable<Any> =
        Observable.merge(likeView.clicks().map { HotelView.LikeClicked }, bestOfferActions, offersActions)

    companion object {
        fun create(component: HotelComponent) = HotelFragment().apply { this.component = component }
    }
}

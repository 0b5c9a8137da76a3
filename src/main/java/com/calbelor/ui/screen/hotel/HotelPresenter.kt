package com.calbelor.ui.screen.hotel

import android.content.Context
import android.os.SystemClock
import com.calbelor.api.model.HotelOffer
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.feature.favorites.FavoritesStore
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.api.HotelOffersApi
import com.calbelor.sdk.model.HotelOffers
import com.calbelor.ui.screen.hotel.browser.BookingOffer
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmFragment
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmPresenter
import com.calbelor.ui.screen.hotel.main.segment.bestoffer.BestOfferView
import com.calbelor.ui.screen.hotel.offers.ListItem
import com.calbelor.ui.screen.hotel.offers.OfferModelMapper
import com.calbelor.ui.screen.hotel.offers.OffersUiAction
import com.calbelor.ui.screen.hotel.photos.RoomPhotosFragment
import com.calbelor.ui.view.hotel.HotelListItemViewAction
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import cyvatix.common.di.scope.ScreenScope
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The hotel of a card: loads its offers for the card's search (or the saved search params) once, kept across view
 * recreation, and shows the best and every offer. Book opens the confirmation of that offer; an outdated offer or
 * the update button loads the offers again; the room photo opens the room's photos. The like adds the hotel to the
 * favourites or removes it.
 */
@ScreenScope
class HotelPresenter @Inject constructor(
    private val hotel: HotelListItemViewModel,
    private val offersApi: HotelOffersApi,
    private val favoritesStore: FavoritesStore,
    private val appRouter: AppRouter,
    searchPreferences: SearchPreferences,
    context: Context,
    priceFormatter: PriceFormatter
) : BasePresenter<HotelView>() {

    private val params = hotel.searchParams ?: searchPreferences.searchParams.get()
    private var offers: HotelOffers? = null
    private var loadedAt = 0L
    private var upsaleChecked = false
    private var loading: Disposable? = null
    private var expiry: Disposable? = null

    // offers turn outdated on a clock that runs from their arrival, which a change of the device's clock leaves alone
    private val mapper = OfferModelMapper(context, priceFormatter) {
        (offers?.timestamp ?: 0) + SystemClock.elapsedRealtime() - loadedAt
    }

    override fun attachView(view: HotelView) {
        super.attachView(view)
        bind()
        if (offers == null) load()
        favoritesStore.favorites()
            .map { favorites -> favorites.any { it.hotel.hotel.id == hotel.hotel.hotel.id } }
            .subscribeUntilDetach(view::setLiked, Timber::w)
        view.viewActions().subscribeUntilDetach(::onAction, Timber::w)
    }

    override fun detachView() {
        expiry?.dispose()
        super.detachView()
    }

    private fun load() {
        loading?.dispose()
        loading = Single.fromCallable { offersApi.offers(params, hotel.hotel.hotel.id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                offers = it
                loadedAt = SystemClock.elapsedRealtime()
                bind()
            }, {
                Timber.w(it)
                view?.showOffersError()
            })
    }

    private fun bind() {
        val view = view ?: return
        val offers = offers
        view.bindTo(HotelView.ViewModel(
            hotel.hotel.hotel.name,
            offers?.let { mapper.bestOffer(hotel.hotel.hotel, it, upsaleChecked) },
            offers?.offers.orEmpty().map { ListItem.OfferListItem(mapper.offerModel(offers!!, it)) }
        ))
        // binds again when the next offer turns outdated
        expiry?.dispose()
        val age = SystemClock.elapsedRealtime() - loadedAt
        offers?.offers?.map { TimeUnit.SECONDS.toMillis(it.expiresIn) - age }?.filter { it >= 0 }?.minOrNull()?.let { wait ->
            expiry = Completable.timer(wait + 1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe { bind() }
        }
    }

    private fun onAction(action: Any) {
        when (action) {
            HotelView.LikeClicked -> favoritesStore.onCardAction(HotelListItemViewAction.LikeClicked(hotel))
            is BestOfferView.Actions.OnBook -> book(action.offer)
            is OffersUiAction.OnBook -> offers?.offers?.firstOrNull { it.proposal.id == action.offerId }?.let(::book)
            is BestOfferView.Actions.OnOutdatedOfferClicked, is OffersUiAction.OnOutdatedOfferClicked,
            BestOfferView.Actions.OnUpdateOffers -> load()
            is BestOfferView.Actions.OnUpsaleChecked -> {
                upsaleChecked = action.value
                bind()
            }
            is BestOfferView.Actions.OnShowOffers -> view?.showOffers()
            // the pager finds a photo by its id alone, so the room type (photoUrlName) has no part in it
            is BestOfferView.Actions.OnShowPhotos -> appRouter.openOverlay(RoomPhotosFragment.create(action.photoIds))
        }
    }

    private fun book(offer: HotelOffer) {
        val offers = offers ?: return
        val confirmation = BookingConfirmPresenter(mapper.confirmOffer(hotel.hotel.hotel, offers, offer), BookingOffer.from(offers, offer.proposal.id))
        appRouter.openOverlay(BookingConfirmFragment.create(confirmation))
    }
}

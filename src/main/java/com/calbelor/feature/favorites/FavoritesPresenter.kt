/*
 * Drives the favourites screen. On attach it shows loading, then groups the stored favourite
 * hotels by city id into one cell per city with its hotel count, or a single empty item when there
 * are none. View actions open either that city's favourite hotels or the destination picker as an
 * overlay. Both subscriptions end on detach.
 */
package com.calbelor.feature.favorites

import com.calbelor.ui.screen.searchform.nested.destination.DestinationPickerComponent
import com.calbelor.ui.screen.searchform.nested.destination.DestinationPickerFragment
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Shows the cities of the favourite hotels; a city tap opens that city's favourite hotels, the search
 * entry a hotel search.
 */
class FavoritesPresenter @Inject constructor(
    private val favoritesStore: FavoritesStore,
    private val appRouter: AppRouter
) : BasePresenter<FavoritesView>() {

    override fun attachView(view: FavoritesView) {
        super.attachView(view)
        view.bindTo(FavoritesView.ViewModel.Loading)
        favoritesStore.favorites()
            .map { favorites ->
                val cities = favorites.groupBy { it.hotel.hotel.city.id }.values
                    .map { hotels -> FavoritesItem.City(hotels.first().hotel.hotel.city, hotels.size) }
                // groupBy never makes an empty group, so first() always has a hotel to name the
                // city; three favourites in one city give one cell with count 3.
                FavoritesView.ViewModel.Content(cities.ifEmpty { listOf(FavoritesItem.Empty) })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeUntilDetach({ this.view?.bindTo(it) }, Timber::w)
        view.viewActionsObservable().subscribeUntilDetach({ action ->
            when (action) {
                is FavoritesView.ViewAction.CityClicked -> appRouter.openScreen(FavoriteHotelsFragment.create(action.city))
                // a hotel search starts at its destination
                FavoritesView.ViewAction.SearchClicked ->
                    appRouter.openOverlay(DestinationPickerFragment.create(DestinationPickerComponent.create()))
            }
        }, Timber::w)
    }
}

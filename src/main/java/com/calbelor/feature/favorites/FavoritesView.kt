package com.calbelor.feature.favorites

import com.calbelor.api.model.Hotel
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface FavoritesView : MvpView {

    fun bindTo(model: ViewModel)

    fun viewActionsObservable(): Observable<ViewAction>

    sealed class ViewModel {
        object Loading : ViewModel()
        class Content(val items: List<FavoritesItem>) : ViewModel()
    }

    sealed class ViewAction {
        class CityClicked(val city: Hotel.City) : ViewAction()
        object SearchClicked : ViewAction()
    }
}

/**
 * A cell of the favourites grid: a city with its number of favourite hotels, or a full-row item.
 */
sealed class FavoritesItem {
    object Loading : FavoritesItem()
    object Empty : FavoritesItem()
    class City(val city: Hotel.City, val hotelsCount: Int) : FavoritesItem()
}

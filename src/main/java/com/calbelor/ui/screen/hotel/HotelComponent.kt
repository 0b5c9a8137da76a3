package com.calbelor.ui.screen.hotel

import android.content.Context
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.feature.favorites.FavoritesStore
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.ui.view.hotel.HotelListItemViewAction
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import cyvatix.common.di.scope.ScreenScope
import cyvatix.common.navigation.AppRouter
import dagger.BindsInstance
import dagger.Component
import ru.cyvatix.di.AppComponent

/**
 * The graph of one hotel screen: made for a hotel card and kept with the screen across recreation.
 */
@ScreenScope
@Component(dependencies = [CalbelorSdkComponent::class, CoreSearchComponent::class])
interface HotelComponent {

    fun presenter(): HotelPresenter

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance hotel: HotelListItemViewModel,
            @BindsInstance context: Context,
            @BindsInstance favoritesStore: FavoritesStore,
            @BindsInstance appRouter: AppRouter,
            calbelorSdkComponent: CalbelorSdkComponent,
            coreSearchComponent: CoreSearchComponent
        ): HotelComponent
    }

    companion object {
        fun create(hotel: HotelListItemViewModel): HotelComponent = DaggerHotelComponent.factory().create(
            hotel, CalbelorDependencies.get().application, FavoritesStore.get(), AppComponent.get().appRouter(),
            CalbelorSdkComponent.get(), CoreSearchComponent.get()
        )

        /**
         * Handles a hotel card's action: a tap opens the hotel's screen in place of the search's hotel sheet, the
         * rest goes to the favourites.
         */
        fun onCardAction(action: Any) {
            if (action is HotelListItemViewAction.Clicked) {
                CoreSearchComponent.get().searchRouter().closeHotel()
                AppComponent.get().appRouter().openScreen(HotelFragment.create(create(action.model)))
            } else {
                FavoritesStore.get().onCardAction(action)
            }
        }
    }
}

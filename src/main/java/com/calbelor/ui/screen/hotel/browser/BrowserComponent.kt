package com.calbelor.ui.screen.hotel.browser

import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.ui.screen.hotel.main.sharing.SharingDelegate
import cyvatix.common.navigation.AppRouter
import dagger.BindsInstance
import dagger.Component
import ru.cyvatix.di.AppComponent

/**
 * The graph of one booking browser: made for an offer and kept with the screen across recreation.
 */
@BrowserScope
@Component(dependencies = [CalbelorSdkComponent::class])
interface BrowserComponent {

    fun presenter(): BrowserPresenter

    fun router(): BrowserRouter

    fun sharingDelegate(): SharingDelegate

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance offer: BookingOffer,
            @BindsInstance appRouter: AppRouter,
            calbelorSdkComponent: CalbelorSdkComponent
        ): BrowserComponent
    }

    companion object {
        fun create(offer: BookingOffer): BrowserComponent =
            DaggerBrowserComponent.factory().create(offer, AppComponent.get().appRouter(), CalbelorSdkComponent.get())

        /**
         * Opens the booking browser of [offer] over the screens, as booking an offer does.
         */
        fun open(offer: BookingOffer) {
            AppComponent.get().appRouter().openOverlay(BrowserFragment.create(create(offer)))
        }
    }
}

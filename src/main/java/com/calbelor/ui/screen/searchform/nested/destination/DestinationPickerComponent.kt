package com.calbelor.ui.screen.searchform.nested.destination

import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.di.CalbelorSdkComponent
import cyvatix.common.navigation.AppRouter
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient
import ru.cyvatix.di.AppComponent
import javax.inject.Named

/**
 * One destination picker: its presenter lives as long as the component, which the fragment keeps
 * across recreation.
 */
@DestinationPickerScope
@Component
interface DestinationPickerComponent {

    fun presenter(): DestinationPickerPresenter

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance okHttpClient: OkHttpClient,
            @BindsInstance @Named(CalbelorSdkComponent.HOTELS_HOST) hotelsHost: String,
            @BindsInstance searchPreferences: SearchPreferences,
            @BindsInstance historyStore: DestinationHistoryStore,
            @BindsInstance appRouter: AppRouter
        ): DestinationPickerComponent
    }

    companion object {
        /**
         * A picker over the hotel side's API client and search params, closing through the app's router.
         */
        fun create(): DestinationPickerComponent = CalbelorSdkComponent.get().let { sdk ->
            DaggerDestinationPickerComponent.factory().create(
                sdk.okHttpClient(), sdk.hotelsHost(), sdk.searchPreferences(), DestinationHistoryStore.get(),
                AppComponent.get().appRouter()
            )
        }
    }
}

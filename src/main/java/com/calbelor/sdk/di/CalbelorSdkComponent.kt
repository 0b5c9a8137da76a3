/*
 * One Singleton graph per factory call, holding the hotel side's HTTP stack: a single OkHttp
 * client and a single Gson, shared by every API class. The context and the hotels host are bound
 * at creation. HotelOffersApi, PoiZonesApi and HotelSearchClient come from their @Inject
 * constructors, while HotelsSearchApi and SearchPreferences are built in the module below.
 */
package com.calbelor.sdk.di

import android.content.Context
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.HotelSearchClient
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.api.HotelOffersApi
import com.calbelor.sdk.api.HotelsSearchApi
import com.calbelor.sdk.api.PoiZonesApi
import com.google.gson.Gson
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import ru.cyvatix.di.AppComponent
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton

/**
 * The hotel side's API client: its own OkHttp client and Gson against the hotels host.
 */
@Singleton
@Component(modules = [CalbelorSdkModule::class])
interface CalbelorSdkComponent {

    fun searchPreferences(): SearchPreferences

    fun hotelSearchClient(): HotelSearchClient

    fun okHttpClient(): OkHttpClient

    fun hotelOffersApi(): HotelOffersApi

    fun poiZonesApi(): PoiZonesApi

    /**
     * This qualifier, the one on the factory parameter and the ones at the injection sites all use
     * this same constant, so that Dagger resolves them to the same bound string.
     */
    @Named(HOTELS_HOST)
    fun hotelsHost(): String

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @Named(HOTELS_HOST) hotelsHost: String
        ): CalbelorSdkComponent
    }

    companion object {
        const val HOTELS_HOST = "hotelsHost"

        /**
         * An SDK build's hotel API is on the host app's server, the one TravelApp got as the flight-engine host.
         */
        fun get(): CalbelorSdkComponent = CalbelorDependencies.get().let { dependencies ->
            dependencies.component(CalbelorSdkComponent::class.java) {
                // Both the application context and the host are fixed when the component is first
                // built.
                DaggerCalbelorSdkComponent.factory()
                    .create(dependencies.application, AppComponent.get().hostsConfig().flightEngineHost)
            }
        }
    }
}

@Module
object CalbelorSdkModule {

    /**
     * Connections time out after 15 seconds and reads after 30; the write timeout is left at
     * OkHttp's default.
     */
    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * A single Gson is shared by the search and offers APIs within one component.
     */
    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    @Provides
    @Singleton
    fun hotelsSearchApi(okHttpClient: OkHttpClient, gson: Gson, @Named(CalbelorSdkComponent.HOTELS_HOST) host: String) =
        HotelsSearchApi(okHttpClient, gson, host)

    /**
     * SearchPreferences is built on the context that was bound in the factory.
     */
    @Provides
    @Singleton
    fun searchPreferences(context: Context) = SearchPreferences(context)
}

package com.calbelor.sdk.di

import android.content.Context
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.HotelSearchClient
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.api.HotelsSearchApi
import com.google.gson.Gson
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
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

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @Named(HOTELS_HOST) hotelsHost: String
        ): CalbelorSdkComponent
    }

    companion object {
        const val HOTELS_HOST = "hotelsHost"

        fun get(): CalbelorSdkComponent = CalbelorDependencies.component(CalbelorSdkComponent::class.java) {
            DaggerCalbelorSdkComponent.factory().create(CalbelorDependencies.application, CalbelorDependencies.hotelsHost)
        }
    }
}

@Module
object CalbelorSdkModule {

    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun gson(): Gson = Gson()

    @Provides
    @Singleton
    fun hotelsSearchApi(okHttpClient: OkHttpClient, gson: Gson, @Named(CalbelorSdkComponent.HOTELS_HOST) host: String) =
        HotelsSearchApi(okHttpClient, gson, host)

    @Provides
    @Singleton
    fun searchPreferences(context: Context) = SearchPreferences(context)
}

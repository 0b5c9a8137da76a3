/*
 * Builds the hotel search graph on top of the SDK component and the host app's router, once per
 * start-up. It exposes the search repository, the search router and the price formatters. Scoped
 * bindings such as SearchRepository are shared by every caller of get().
 */
package com.calbelor.core.search.di

import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.priceformatter.CurrencySignFormatter
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.ui.screen.search.SearchRouter
import cyvatix.common.navigation.AppRouter
import dagger.BindsInstance
import dagger.Component
import ru.cyvatix.di.AppComponent

/**
 * Hotel search: the search results every hotel screen reads, their navigation, and price formatting.
 */
@CoreSearchScope
@Component(dependencies = [CalbelorSdkComponent::class])
interface CoreSearchComponent {

    fun priceFormatter(): PriceFormatter

    fun currencySignFormatter(): CurrencySignFormatter

    fun searchRepository(): SearchRepository

    fun searchRouter(): SearchRouter

    @Component.Factory
    interface Factory {
        fun create(calbelorSdkComponent: CalbelorSdkComponent, @BindsInstance appRouter: AppRouter): CoreSearchComponent
    }

    companion object {
        fun get(): CoreSearchComponent = CalbelorDependencies.get().component(CoreSearchComponent::class.java) {
            // The SDK component and the app router are fetched only on the first call; later calls
            // return the cached component without touching them.
            DaggerCoreSearchComponent.factory().create(CalbelorSdkComponent.get(), AppComponent.get().appRouter())
        }
    }
}

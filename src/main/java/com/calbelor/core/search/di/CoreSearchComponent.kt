package com.calbelor.core.search.di

import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.priceformatter.CurrencySignFormatter
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.di.CalbelorSdkComponent
import dagger.Component

/**
 * Hotel search: the search results every hotel screen reads, and price formatting.
 */
@CoreSearchScope
@Component(dependencies = [CalbelorSdkComponent::class])
interface CoreSearchComponent {

    fun priceFormatter(): PriceFormatter

    fun currencySignFormatter(): CurrencySignFormatter

    fun searchRepository(): SearchRepository

    @Component.Factory
    interface Factory {
        fun create(calbelorSdkComponent: CalbelorSdkComponent): CoreSearchComponent
    }

    companion object {
        fun get(): CoreSearchComponent = CalbelorDependencies.get().component(CoreSearchComponent::class.java) {
            DaggerCoreSearchComponent.factory().create(CalbelorSdkComponent.get())
        }
    }
}

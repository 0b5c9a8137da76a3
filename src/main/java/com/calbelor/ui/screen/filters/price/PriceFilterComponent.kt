/*
 * Dagger component that builds a PriceFilterPresenter, typed to the contract's view, from a
 * PriceFilterDependencies instance.
 */
package com.calbelor.ui.screen.filters.price

import dagger.Component

@Component(dependencies = [PriceFilterDependencies::class])
interface PriceFilterComponent {

    fun presenter(): PriceFilterPresenter<PriceFilterContract.View>

    @Component.Factory
    interface Factory {
        fun create(dependencies: PriceFilterDependencies): PriceFilterComponent
    }
}

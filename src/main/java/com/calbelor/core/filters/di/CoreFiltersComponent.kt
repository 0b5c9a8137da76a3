package com.calbelor.core.filters.di

import com.calbelor.core.filters.FiltersRepository
import com.calbelor.dependencies.CalbelorDependencies
import dagger.Component

/**
 * Hotel filters: the filters state that the filter views set and the results read.
 */
@CoreFiltersScope
@Component
interface CoreFiltersComponent {

    fun filtersRepository(): FiltersRepository

    companion object {
        fun get(): CoreFiltersComponent = CalbelorDependencies.get().component(CoreFiltersComponent::class.java) {
            DaggerCoreFiltersComponent.create()
        }
    }
}

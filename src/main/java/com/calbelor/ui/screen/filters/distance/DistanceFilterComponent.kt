/*
 * Dagger component that gives a distance filter item its presenter, built from the filters
 * screen's FiltersComponent and held in FeatureScope.
 */
package com.calbelor.ui.screen.filters.distance

import com.calbelor.ui.screen.filters.FiltersComponent
import cyvatix.common.di.scope.FeatureScope
import dagger.Component

@FeatureScope
@Component(dependencies = [FiltersComponent::class])
interface DistanceFilterComponent {

    fun presenter(): DistanceFilterPresenter

    @Component.Factory
    interface Factory {
        fun create(filtersComponent: FiltersComponent): DistanceFilterComponent
    }
}

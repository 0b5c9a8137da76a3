/*
 * Dagger component that gives a reviews-count filter item its presenter, built from the filters
 * screen's FiltersComponent and held in FeatureScope.
 */
package com.calbelor.ui.screen.filters.reviewscount

import com.calbelor.ui.screen.filters.FiltersComponent
import cyvatix.common.di.scope.FeatureScope
import dagger.Component

@FeatureScope
@Component(dependencies = [FiltersComponent::class])
interface ReviewsCountFilterComponent {

    fun presenter(): ReviewsCountFilterPresenter

    @Component.Factory
    interface Factory {
        fun create(filtersComponent: FiltersComponent): ReviewsCountFilterComponent
    }
}

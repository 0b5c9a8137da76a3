/*
 * Dagger builds the favourites presenter only from what the given FavoritesFeatureDependencies
 * provides and from @Inject constructors.
 */
package com.calbelor.feature.favorites.di

import com.calbelor.feature.favorites.FavoritesPresenter
import dagger.Component

@Component(dependencies = [FavoritesFeatureDependencies::class])
interface FavoritesFeatureComponent {

    fun presenter(): FavoritesPresenter

    @Component.Factory
    interface Factory {
        fun create(dependencies: FavoritesFeatureDependencies): FavoritesFeatureComponent
    }
}

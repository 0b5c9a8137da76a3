package com.calbelor.feature.favorites.di

import com.calbelor.feature.favorites.FavoritesStore
import cyvatix.common.navigation.AppRouter

/**
 * What the favourites screen needs from its host.
 */
interface FavoritesFeatureDependencies {

    fun favoritesStore(): FavoritesStore

    fun appRouter(): AppRouter
}

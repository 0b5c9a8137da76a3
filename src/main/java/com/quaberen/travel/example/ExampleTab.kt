/*
 * Three tabs, each with a tag and a root fragment made on demand. None of them uses the activity
 * passed in.
 */
package com.quaberen.travel.example

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calbelor.feature.favorites.FavoritesFragment
import com.calbelor.feature.favorites.FavoritesStore
import com.calbelor.feature.favorites.di.FavoritesFeatureDependencies
import cyvatix.common.navigation.AppRouter
import cyvatix.common.navigation.Tab
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.searchform.rootsearchform.SearchFormFragment

/**
 * The example's tabs: Flights opens the search form, Hotels the hotel favourites (with the hotel search), Profile the
 * host's profile menu.
 */
enum class ExampleTab(override val tag: String) : Tab {
    FLIGHTS("Flights") {
        override fun createRootFragment(activity: FragmentActivity): Fragment = SearchFormFragment()
    },
    HOTELS("Hotels") {
        override fun createRootFragment(activity: FragmentActivity): Fragment =
            FavoritesFragment.create(object : FavoritesFeatureDependencies {
                override fun favoritesStore(): FavoritesStore = FavoritesStore.get()
                override fun appRouter(): AppRouter = AppComponent.get().appRouter()
            })
    },
    /**
     * Opens the example's own profile menu rather than a screen of the SDK.
     */
    PROFILE("Profile") {
        override fun createRootFragment(activity: FragmentActivity): Fragment = ExampleProfileFragment()
    }
}

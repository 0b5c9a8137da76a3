/*
 * Builds the passengers sheet's graph from the app component and a fragment module; the fragment
 * injects itself and takes its presenter from it.
 */
package ru.cyvatix.screen.purchase_browser.passengers

import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule

/**
 * The passengers sheet's graph; DaggerPassengersBottomSheetComponent builds it.
 */
interface PassengersBottomSheetComponent {

    fun passengersBottomSheetPresenter(): PassengersBottomSheetPresenter

    fun inject(fragment: PassengersBottomSheetFragment)

    /**
     * Both the app component and the fragment module are given before build.
     */
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun fragmentModule(fragmentModule: FragmentModule): Builder
        fun build(): PassengersBottomSheetComponent
    }
}

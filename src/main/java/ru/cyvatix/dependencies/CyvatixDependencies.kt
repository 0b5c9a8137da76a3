package ru.cyvatix.dependencies

import ru.cyvatix.di.AppComponent
import ru.cyvatix.preferences.AppPreferences
import ru.cyvatix.screen.common.repository.PlacesRepository

/**
 * What the flights side's classes outside the DI graph take from it, served by [AppComponent].
 */
interface CyvatixDependencies {

    fun appPreferences(): AppPreferences
    fun placesRepository(): PlacesRepository

    companion object {
        fun get(): CyvatixDependencies = object : CyvatixDependencies {
            override fun appPreferences() = AppComponent.get().appPreferences()
            override fun placesRepository() = AppComponent.get().placesRepository()
        }
    }
}

/*
 * Gives the developer settings through a Dagger component. The context bound when the component is
 * made is the one DeveloperPreferences opens its shared preferences with.
 */
package com.calbelor.core.developer.di

import android.content.Context
import com.calbelor.core.developer.DeveloperPreferences
import com.calbelor.dependencies.CalbelorDependencies
import dagger.BindsInstance
import dagger.Component

@Component
interface CoreDeveloperComponent {

    fun developerPreferences(): DeveloperPreferences

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): CoreDeveloperComponent
    }

    companion object {
        /**
         * Built on the first call and kept by CalbelorDependencies, so later calls return the same
         * component.
         */
        fun get(): CoreDeveloperComponent = CalbelorDependencies.get().let { dependencies ->
            dependencies.component(CoreDeveloperComponent::class.java) {
                DaggerCoreDeveloperComponent.factory().create(dependencies.application)
            }
        }
    }
}

/*
 * A Dagger component that hands out the Application it was created with. get() asks
 * CalbelorDependencies for the component registered under this interface, passing a lambda that
 * builds one through the generated factory from dependencies.application.
 */
package com.calbelor.app.di

import android.app.Application
import com.calbelor.dependencies.CalbelorDependencies
import dagger.BindsInstance
import dagger.Component

/**
 * The hotel side's application, for the parts that read resources.
 */
@Component
interface ApplicationComponent {

    fun application(): Application

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): ApplicationComponent
    }

    companion object {
        fun get(): ApplicationComponent = CalbelorDependencies.get().let { dependencies ->
            dependencies.component(ApplicationComponent::class.java) {
                DaggerApplicationComponent.factory().create(dependencies.application)
            }
        }
    }
}

package com.calbelor.core.profile.di

import com.calbelor.dependencies.CalbelorDependencies
import dagger.Component

/**
 * The hotel user's profile. Nothing of it is read yet: the price filter's graph lists it as the
 * place its profile settings will come from.
 */
@Component
interface CoreProfileComponent {

    companion object {
        fun get(): CoreProfileComponent = CalbelorDependencies.get().component(CoreProfileComponent::class.java) {
            DaggerCoreProfileComponent.create()
        }
    }
}

package com.calbelor.utils.di

import com.calbelor.dependencies.CalbelorDependencies
import com.ixdelia.utils.rx.RxSchedulers
import dagger.Component

/**
 * Helpers shared by the hotel side: the schedulers presenters work on.
 */
@Component
interface CoreUtilsComponent {

    fun rxSchedulers(): RxSchedulers

    companion object {
        fun get(): CoreUtilsComponent = CalbelorDependencies.get().component(CoreUtilsComponent::class.java) {
            DaggerCoreUtilsComponent.create()
        }
    }
}

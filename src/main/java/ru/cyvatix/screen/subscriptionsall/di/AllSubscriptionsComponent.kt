/*
 * Builds AllSubscriptionsPresenter for one screen from AppComponent's bindings plus
 * FragmentModule; AllSubscriptionsFragment gets its presenter here in createPresenter.
 */
package ru.cyvatix.screen.subscriptionsall.di

import cyvatix.common.di.scope.ScreenScope
import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.subscriptionsall.presenter.AllSubscriptionsPresenter

@ScreenScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface AllSubscriptionsComponent {

    val presenter: AllSubscriptionsPresenter
}

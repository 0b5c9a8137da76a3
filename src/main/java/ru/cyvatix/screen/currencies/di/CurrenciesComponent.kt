/*
 * Dagger component that builds CurrenciesPresenter from the app component's bindings, scoped to
 * CurrenciesScope.
 */
package ru.cyvatix.screen.currencies.di

import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.currencies.CurrenciesPresenter

@CurrenciesScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface CurrenciesComponent {

    val presenter: CurrenciesPresenter
}

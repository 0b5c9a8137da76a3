/*
 * Dagger graph for the purchase browser: builds its presenter from the app component's bindings
 * and the fragment module.
 */
package ru.cyvatix.screen.purchase_browser

import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule

@PurchaseBrowserScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface PurchaseBrowserComponent {
    fun getBrowserPresenter(): PurchaseBrowserPresenter
}

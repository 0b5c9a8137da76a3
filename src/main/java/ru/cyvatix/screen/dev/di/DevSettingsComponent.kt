/*
 * Dagger component that injects DevSettingsFragment's fields from the app component's bindings.
 */
package ru.cyvatix.screen.dev.di

import cyvatix.common.di.scope.FeatureScope
import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.dev.ui.DevSettingsFragment

@FeatureScope
@Component(dependencies = [AppComponent::class])
interface DevSettingsComponent {

    fun inject(fragment: DevSettingsFragment)

    @Component.Factory
    interface Factory {
        // Builds the component over the AppComponent it depends on.
        fun create(appComponent: AppComponent): DevSettingsComponent
    }
}

/*
 * A filters-scoped graph that takes its bindings from the core filters, core search and app
 * components and re-exposes them to the components that depend on it. Its own module adds only the
 * application's resources.
 */
package com.calbelor.ui.screen.filters

import android.app.Application
import android.content.res.Resources
import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.di.CoreSearchComponent
import cyvatix.common.navigation.AppRouter
import com.ixdelia.utils.rx.RxSchedulers
import dagger.Component
import dagger.Module
import dagger.Provides
import ru.cyvatix.di.AppComponent

/**
 * The filters screen's graph, which its filter items build their own components on: the filters
 * over the search results, navigation and resources.
 */
@FiltersScope
@Component(
    dependencies = [CoreFiltersComponent::class, CoreSearchComponent::class, AppComponent::class],
    modules = [FiltersModule::class]
)
interface FiltersComponent {

    fun filtersRepository(): FiltersRepository

    fun searchRepository(): SearchRepository

    fun appRouter(): AppRouter

    fun rxSchedulers(): RxSchedulers

    fun resources(): Resources

    @Component.Factory
    interface Factory {
        /**
         * The three dependency components must be passed in this order, and each has to stay alive
         * as long as this component.
         */
        fun create(
            coreFiltersComponent: CoreFiltersComponent,
            coreSearchComponent: CoreSearchComponent,
            appComponent: AppComponent
        ): FiltersComponent
    }
}

@Module
object FiltersModule {

    /**
     * The Application comes from one of the dependency components; this binding is unscoped, so it
     * reads application.resources on each request.
     */
    @Provides
    fun resources(application: Application): Resources = application.resources
}

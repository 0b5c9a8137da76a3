/*
 * Builds the results map screen's object graph from the core search and filters components, plus
 * the activity, router, search preferences and build info bound as instances through the factory.
 * The module supplies a Context and one SearchParams per screen scope, so the presenter and anyone
 * calling searchParams() share the same value.
 */
package com.calbelor.ui.screen.search.map.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.model.SearchParams
import com.calbelor.ui.screen.search.map.ResultsMapPresenter
import com.ixdelia.utils.BuildInfo
import cyvatix.common.di.scope.ScreenScope
import cyvatix.common.navigation.AppRouter
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides

@ScreenScope
@Component(dependencies = [CoreSearchComponent::class, CoreFiltersComponent::class], modules = [ResultsMapModule::class])
internal interface ResultsMapComponent {

    fun presenter(): ResultsMapPresenter

    /**
     * Returns the scoped instance the module provides, fixed when it is first requested; a later
     * search does not change it for this component.
     */
    fun searchParams(): SearchParams

    @Component.Factory
    interface Factory {
        fun create(
            coreSearchComponent: CoreSearchComponent,
            coreFiltersComponent: CoreFiltersComponent,
            @BindsInstance activity: FragmentActivity,
            @BindsInstance appRouter: AppRouter,
            @BindsInstance searchPreferences: SearchPreferences,
            @BindsInstance buildInfo: BuildInfo
        ): ResultsMapComponent
    }
}

@Module
internal object ResultsMapModule {

    /**
     * The activity serves as the Context wherever one is injected in this graph.
     */
    @Provides
    fun context(activity: FragmentActivity): Context = activity

    /** The params of the results shown, or of the search about to run. */
    @Provides
    @ScreenScope
    fun searchParams(searchRepository: SearchRepository, searchPreferences: SearchPreferences): SearchParams =
        searchRepository.lastResult?.searchParams ?: searchPreferences.searchParams.get()
}

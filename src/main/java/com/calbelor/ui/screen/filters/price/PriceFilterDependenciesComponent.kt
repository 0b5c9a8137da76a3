/*
 * Dagger component that implements PriceFilterDependencies by collecting its five bindings from
 * six parent components, so a PriceFilterComponent can be built from app-wide graphs.
 */
package com.calbelor.ui.screen.filters.price

import com.calbelor.app.di.ApplicationComponent
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.profile.di.CoreProfileComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.utils.di.CoreUtilsComponent
import cyvatix.common.di.scope.FeatureScope
import dagger.Component

@FeatureScope
@Component(
    dependencies = [
        ApplicationComponent::class,
        CoreProfileComponent::class,
        CoreUtilsComponent::class,
        CoreFiltersComponent::class,
        CalbelorSdkComponent::class,
        CoreSearchComponent::class
    ]
)
interface PriceFilterDependenciesComponent : PriceFilterDependencies {

    @Component.Factory
    interface Factory {
        /**
         * All six parent components must be passed in. Dagger reads the needed bindings from the
         * methods they expose, and this component is then handed to PriceFilterComponent's
         * factory.
         */
        fun create(
            applicationComponent: ApplicationComponent,
            coreProfileComponent: CoreProfileComponent,
            coreUtilsComponent: CoreUtilsComponent,
            coreFiltersComponent: CoreFiltersComponent,
            calbelorSdkComponent: CalbelorSdkComponent,
            coreSearchComponent: CoreSearchComponent
        ): PriceFilterDependenciesComponent
    }
}

/*
 * Builds a fresh sign-in graph on each create() call. It binds the application context, the host
 * router, build info, the statistics tracker and the SDK's hotels host as the auth host. Unlike
 * the hotel components, it is not cached in CalbelorDependencies, so every call gets its own graph
 * and OkHttp client.
 */
package com.calbelor.feature.auth.di

import android.content.Context
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.feature.auth.api.AuthApi
import com.calbelor.feature.auth.login.LoginPresenter
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.google.gson.Gson
import com.ixdelia.utils.BuildInfo
import cyvatix.common.di.scope.FeatureScope
import cyvatix.common.navigation.AppRouter
import cyvatix.common.statistics.api.StatisticsTracker
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import javax.inject.Named

/**
 * The social sign-in screen's graph, one per opened screen, built from the hotel side's dependencies.
 */
@FeatureScope
@Component(modules = [LoginModule::class])
interface LoginComponent {

    fun presenter(): LoginPresenter

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance context: Context,
            @BindsInstance appRouter: AppRouter,
            @BindsInstance buildInfo: BuildInfo,
            @BindsInstance statisticsTracker: StatisticsTracker,
            @BindsInstance @Named(AuthApi.HOST) authHost: String
        ): LoginComponent
    }

    companion object {
        /**
         * Needs CalbelorDependencies.init to have run; CalbelorSdkComponent.get() supplies the
         * host that AuthApi posts to.
         */
        fun create(): LoginComponent = with(CalbelorDependencies.get()) {
            DaggerLoginComponent.factory().create(
                application,
                commonDependencies.appRouter,
                buildInfo,
                statisticsTracker,
                CalbelorSdkComponent.get().hotelsHost()
            )
        }
    }
}

@Module
object LoginModule {

    @Provides
    @FeatureScope
    fun okHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    fun gson(): Gson = Gson()
}

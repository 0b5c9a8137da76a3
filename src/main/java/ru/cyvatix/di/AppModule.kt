/*
 * Dagger module of app-wide bindings: the Application serves wherever a Context is asked for, and
 * CyvatixSDK answers for its interface; the companion provides one OkHttp client, one database
 * manager built on that Context, and a router that logs under the "AppRouter" tag.
 */
package ru.cyvatix.di

import android.app.Application
import android.content.Context
import cyvatix.common.navigation.AppRouter
import dagger.Binds
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import ru.cyvatix.core.CyvatixSDK
import ru.cyvatix.core.CyvatixSDKInterface
import ru.cyvatix.db.CyvatixDbManager
import timber.log.Timber
import javax.inject.Singleton

@Module
abstract class AppModule {

    @Binds
    abstract fun context(application: Application): Context

    @Binds
    abstract fun cyvatixSdk(sdk: CyvatixSDK): CyvatixSDKInterface

    companion object {

        /**
         * No interceptors or timeouts are set here, so this client runs with OkHttp's defaults.
         */
        @Provides
        @Singleton
        fun defaultOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

        @Provides
        @Singleton
        fun cyvatixDbManager(context: Context): CyvatixDbManager = CyvatixDbManager(context)

        @Provides
        @Singleton
        fun appRouter(): AppRouter = AppRouter { Timber.tag("AppRouter").d(it) }
    }
}

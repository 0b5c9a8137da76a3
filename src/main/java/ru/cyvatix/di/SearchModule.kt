/*
 * Dagger module for flight search: the app's default SharedPreferences file (the package name plus
 * "_preferences", the name Android's default preferences use), the event bus, and three
 * interceptors told apart by qualifiers so each injection point gets the one it names.
 */
package ru.cyvatix.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import ru.cyvatix.BusProvider
import ru.cyvatix.api.DnsRetryInterceptor
import ru.cyvatix.api.RuntimeErrorInterceptor
import ru.cyvatix.dependencies.qualifier.DnsBypassInterceptor
import ru.cyvatix.dependencies.qualifier.LoggingInterceptor
import ru.cyvatix.dependencies.qualifier.OkHttpErrorInterceptor
import ru.cyvatix.preferences.DevSettings
import timber.log.Timber
import javax.inject.Singleton

/** What flight search (SearchManager and the search SDK) takes besides @Inject classes. */
@Module
abstract class SearchModule {

    companion object {

        /**
         * A singleton, and DevSettings reads its keys from this same file.
         */
        @Provides
        @Singleton
        fun sharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

        /**
         * Unscoped, so each injection calls getInstance() again.
         */
        @Provides
        fun eventBus(): BusProvider = BusProvider.getInstance()

        /**
         * Unscoped and read when built: the developer setting picks BODY, which logs whole request
         * and response bodies, or BASIC, which logs only the request and response lines. A later
         * change of the setting reaches only interceptors built after it.
         */
        @Provides
        @LoggingInterceptor
        fun loggingInterceptor(devSettings: DevSettings): Interceptor =
            HttpLoggingInterceptor { Timber.tag("OkHttp").d(it) }.setLevel(
                if (devSettings.showBodyInNetworkLogs.get()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.BASIC
            )

        @Provides
        @DnsBypassInterceptor
        fun dnsBypassInterceptor(): Interceptor = DnsRetryInterceptor()

        @Provides
        @OkHttpErrorInterceptor
        fun okHttpErrorInterceptor(): Interceptor = RuntimeErrorInterceptor()
    }
}

/*
 * Declares the Dagger graph of the flights side, built from AppModule and SearchModule plus ten
 * instances passed in at start-up. init builds the graph through the factory and keeps it in a
 * volatile static field. get returns that graph or throws, so every call to get, or to the methods
 * of CyvatixDependencies.get(), must come after init. The provision methods hand graph objects to
 * code that Dagger does not construct, and inject fills ContactsFragment's fields.
 */
package ru.cyvatix.di

import android.app.Application
import android.content.SharedPreferences
import com.ixdelia.core.amplitude.AmplitudeClient
import com.ixdelia.core.email.EmailComposer
import com.ixdelia.core.featureflags.FeatureFlagsDefaultValueStorage
import com.ixdelia.core.featureflags.FeatureFlagsRepository
import com.ixdelia.core.mrbutler.MrButler
import com.ixdelia.core.permissions.PermissionsDelegate
import com.ixdelia.core.remoteconfig.RemoteConfig
import com.ixdelia.core.urlshortener.UrlShortener
import com.ixdelia.memoryleaks.MemoryLeaksTracker
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.ads.AdvertisementProvider
import cyvatix.common.navigation.AppRouter
import cyvatix.common.navigation.TabsProvider
import cyvatix.common.performance.PerformanceTracker
import cyvatix.common.statistics.api.StatisticsTracker
import cyvatix.common.statistics.appsflyer.AppsFlyer
import cyvatix.common.statistics.firebase.FirebaseAnalytics
import dagger.BindsInstance
import dagger.Component
import okhttp3.OkHttpClient
import ru.cyvatix.BusProvider
import ru.cyvatix.abtests.AbTestsRepository
import ru.cyvatix.api.HostsConfig
import ru.cyvatix.core.CyvatixSDKInterface
import ru.cyvatix.core.http.ClientDeviceInfoHeaderBuilder
import ru.cyvatix.core.identification.UserIdentificationPrefs
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.hotels.HotelsPreferencesObserver
import ru.cyvatix.preferences.AppPreferences
import ru.cyvatix.preferences.DevSettings
import ru.cyvatix.repositories.filters.FiltersRepository
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.repositories.searching.SearchParamsRepository
import ru.cyvatix.repositories.searching.SearchParamsStorage
import ru.cyvatix.repositories.statistics.StatsPrefsRepository
import ru.cyvatix.search.SearchManager
import ru.cyvatix.repositories.cache.PersistentCacheInvalidator
import ru.cyvatix.repositories.currencies.CurrencyRatesRepository
import ru.cyvatix.repositories.locale.LocaleRepository
import ru.cyvatix.repositories.passengers.DocumentsRepository
import ru.cyvatix.repositories.passengers.SelectedPassengersRepository
import ru.cyvatix.repositories.profile.ProfileStorage
import ru.cyvatix.repositories.settings.SettingsRepository
import ru.cyvatix.repositories.subscriptions.SubscriptionsRepository
import ru.cyvatix.screen.common.repository.PlacesRepository
import ru.cyvatix.screen.contacts.ContactsFragment
import ru.cyvatix.screen.ticketdetails.banner.MediaBannerWebPageLoader
import ru.cyvatix.statistics.AppInstallTracker
import ru.cyvatix.statistics.AsAppStatistics
import ru.cyvatix.repositories.minprices.MinPricesRepository
import ru.cyvatix.screen.searchform.rootsearchform.validator.SearchFormValidatorState
import ru.cyvatix.utils.DeviceDataProvider
import ru.cyvatix.statistics.LegacyStatistics
import ru.cyvatix.ui.appwidget.BestPricesManager
import ru.cyvatix.utils.AppBuildInfo
import javax.inject.Named
import javax.inject.Singleton

/**
 * The flights side's graph, built once by the application at start-up ([init]) and reached
 * everywhere through [get].
 */
@Singleton
@Component(modules = [AppModule::class, SearchModule::class])
interface AppComponent {

    /**
     * Application, AppBuildInfo, AmplitudeClient, AppsFlyer, PerformanceTracker, RemoteConfig and
     * StatisticsTracker are returned from the instances bound in Factory.create. The other objects
     * come from the modules or from injectable constructors.
     */
    fun application(): Application
    fun appBuildInfo(): AppBuildInfo
    fun hostsConfig(): HostsConfig
    fun appPreferences(): AppPreferences
    fun profileStorage(): ProfileStorage
    fun appInstallTracker(): AppInstallTracker
    fun cyvatixDbManager(): CyvatixDbManager
    /**
     * This method is unqualified, so it returns the graph's plain OkHttpClient binding. A client
     * bound under a qualifier would need a method that carries that qualifier.
     */
    fun defaultOkHttpClient(): OkHttpClient
    fun amplitudeClient(): AmplitudeClient
    fun appsFlyer(): AppsFlyer
    fun userIdentificationPrefs(): UserIdentificationPrefs
    fun appRouter(): AppRouter
    fun memoryLeaksTracker(): MemoryLeaksTracker
    fun mrButler(): MrButler
    fun performanceTracker(): PerformanceTracker
    fun permissionsDelegate(): PermissionsDelegate
    fun featureFlagsRepository(): FeatureFlagsRepository
    fun featureFlagsDefaultValueStorage(): FeatureFlagsDefaultValueStorage
    fun urlShortener(): UrlShortener
    fun emailComposer(): EmailComposer
    fun firebaseAnalytics(): FirebaseAnalytics
    fun statisticsTracker(): StatisticsTracker
    fun abTestsRepository(): AbTestsRepository
    fun remoteConfig(): RemoteConfig
    fun cyvatixSdk(): CyvatixSDKInterface
    fun clientDeviceInfoHeaderBuilder(): ClientDeviceInfoHeaderBuilder
    fun persistentCacheInvalidator(): PersistentCacheInvalidator
    fun legacyStatistics(): LegacyStatistics
    fun hotelsPreferencesObserver(): HotelsPreferencesObserver
    fun localeRepository(): LocaleRepository

    // flight search
    fun searchManager(): SearchManager
    /**
     * A provision method for a type with no binding in the modules and no injectable constructor
     * makes the graph fail to build. Removing a binding therefore means removing its method here
     * too.
     */
    fun searchParamsStorage(): SearchParamsStorage
    fun searchDataRepository(): SearchDataRepository
    fun filtersRepository(): FiltersRepository
    fun statsPrefsRepository(): StatsPrefsRepository
    fun devSettings(): DevSettings
    fun sharedPreferences(): SharedPreferences
    fun rxSchedulers(): RxSchedulers
    fun eventBus(): BusProvider

    // search forms
    fun deviceDataProvider(): DeviceDataProvider
    fun searchFormValidatorState(): SearchFormValidatorState
    fun minPricesRepository(): MinPricesRepository
    fun asAppStatistics(): AsAppStatistics

    // profile: contacts and currencies
    fun settingsRepository(): SettingsRepository
    fun currencyRatesRepository(): CurrencyRatesRepository
    fun inject(fragment: ContactsFragment)

    // best-prices widget
    fun bestPricesManager(): BestPricesManager
    /**
     * Also reached through CyvatixDependencies.get(), which calls AppComponent.get() on each use,
     * so it follows whichever graph init built last.
     */
    fun placesRepository(): PlacesRepository

    // purchase browser: passengers to fill in
    fun documentsRepository(): DocumentsRepository
    fun selectedPassengersRepository(): SelectedPassengersRepository

    // ticket details
    fun searchParamsRepository(): SearchParamsRepository
    fun mediaBannerWebPageLoader(): MediaBannerWebPageLoader

    // results: the search's direction subscription
    fun subscriptionsRepository(): SubscriptionsRepository

    /**
     * init builds the graph through DaggerAppComponent.factory(), which implements this interface.
     */
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance advertisementProvider: AdvertisementProvider,
            @BindsInstance amplitudeClient: AmplitudeClient,
            @BindsInstance application: Application,
            @BindsInstance appsFlyer: AppsFlyer,
            @BindsInstance buildInfo: AppBuildInfo,
            @BindsInstance performanceTracker: PerformanceTracker,
            @BindsInstance remoteConfig: RemoteConfig,
            @BindsInstance statisticsTracker: StatisticsTracker,
            @BindsInstance tabsProvider: TabsProvider,
            @BindsInstance @Named(HostsConfig.FLIGHT_ENGINE_HOST) flightEngineHost: String
        ): AppComponent
    }

    companion object {

        /**
         * Volatile, so a graph stored by init on one thread is seen by get on another.
         */
        @Volatile
        private var instance: AppComponent? = null

        /**
         * Every call builds a new graph and replaces the old one. Objects already taken from the
         * old graph stay as they were, so singletons exist once per graph.
         */
        fun init(
            advertisementProvider: AdvertisementProvider,
            amplitudeClient: AmplitudeClient,
            application: Application,
            appsFlyer: AppsFlyer,
            buildInfo: AppBuildInfo,
            performanceTracker: PerformanceTracker,
            remoteConfig: RemoteConfig,
            statisticsTracker: StatisticsTracker,
            tabsProvider: TabsProvider,
            flightEngineHost: String
        ) {
            // The arguments are passed by position, in the order that create declares them.
            instance = DaggerAppComponent.factory().create(
                advertisementProvider, amplitudeClient, application, appsFlyer, buildInfo, performanceTracker,
                remoteConfig, statisticsTracker, tabsProvider, flightEngineHost
            )
        }

        /**
         * Throws IllegalStateException with this message when init has not run yet.
         */
        fun get(): AppComponent = checkNotNull(instance) { "AppComponent.init has not been called" }
    }
}

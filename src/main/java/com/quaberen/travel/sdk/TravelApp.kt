/*
 * Boots the travel SDK inside the app's main process and skips all setup in the leak-analyzer and
 * ProcessPhoenix processes. Required string resources and the open Config feed AppComponent.init,
 * and AppComponent then becomes the shared, statically reached source that the Calbelor setup, the
 * SDK, Fresco and the later steps pull their dependencies from. The steps in onCreate must run in
 * the order given, because each one after AppComponent.init reads from it. On a first launch it
 * also clears the first-launch flag, notifies profile storage and fetches IATA data. Later
 * callbacks re-apply the region on configuration changes and drop Fresco's memory caches on trim.
 */
package com.quaberen.travel.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.location.LocationManager

import androidx.appcompat.app.AppCompatDelegate

import cyvatix.common.ads.stub.StubAdvertisementProvider
import cyvatix.common.performance.PerformanceTrackerStub
import cyvatix.common.statistics.api.CompositeTracker
import cyvatix.common.statistics.api.StatisticsTracker
import cyvatix.common.statistics.appsflyer.AppsFlyer
import cyvatix.common.statistics.firebase.FirebaseTracker
import cyvatix.common.statistics.interceptors.SessionInterceptor
import cyvatix.common.statistics.snowplow.SnowplowTracker

import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.google.android.gms.common.wrappers.InstantApps
import com.google.firebase.FirebaseApp
import com.calbelor.analytics.ApplicationParamsInterceptor
import com.calbelor.analytics.app.AppAnalyticsInteractor
import com.calbelor.common.fresco.BitmapMemoryCacheParamsSupplier
import com.calbelor.core.remoteconfig.HL_REMOTE_CONFIG_DEFAULTS
import com.calbelor.dependencies.CommonDependencies
import com.calbelor.dependencies.DefaultCalbelorModuleFactory
import com.calbelor.dependencies.CalbelorDependencies
import com.jakewharton.processphoenix.ProcessPhoenix
import com.jakewharton.threetenabp.AndroidThreeTen
import com.ixdelia.core.amplitude.stub.AmplitudeClientFactory
import com.ixdelia.core.dynamiclinks.stub.DynamicLinksFactory
import com.ixdelia.core.remoteconfig.RemoteConfig
import com.ixdelia.core.remoteconfig.stub.RemoteConfigFactory
import com.ixdelia.maps.JetMapsInitializer
import com.ixdelia.memoryleaks.MemoryLeaksTracker
import com.ixdelia.utils.BuildInfo

import io.reactivex.plugins.RxJavaPlugins

import ru.cyvatix.api.affiliate.params.CyvatixAppRegistationParams
import ru.cyvatix.core.identification.IdentificationData
import ru.cyvatix.core.identification.UserIdentificationPrefs
import ru.cyvatix.core.remoteconfig.AS_REMOTE_CONFIG_DEFAULTS
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.iatasfetcher.IatasFetcherRepository
import ru.cyvatix.utils.AndroidUtils
import ru.cyvatix.utils.AppBuildInfo
import ru.cyvatix.utils.AppLaunchTracker
import ru.cyvatix.utils.EmptyLocationListener

import timber.log.Timber

open class TravelApp : Application() {

    /**
     * These lazy values read required string resources on first access, which is during
     * initCyvatixDependencies. A missing or blank resource therefore crashes startup with a
     * RuntimeException.
     */
    private val referrer: String by lazy { requireString("com_quaberen_marker") }

    /**
     * Used only in initCyvatixSdk, so a missing token resource fails at that step rather than
     * during AppComponent setup.
     */
    private val token: String by lazy { requireString("com_quaberen_api_token") }

    private val flightEngineHost: String by lazy {
        requireString("com_quaberen_flight_engine_host")
    }

    private val privacyPolicy: String by lazy {
        requireString("com_quaberen_privacy_policy")
    }

    /**
     * Subclasses override this to supply their tabs. validateConfig rejects an empty tab list, and
     * initCyvatixDependencies wraps the tabs in TravelAppTabsProvider.
     */
    open val config: Config = Config()

    override fun onCreate() {
        super.onCreate()

        // The analyzer and restart processes skip every step below, so no AppComponent exists
        // there.
        if (
            !MemoryLeaksTracker.isInAnalyzerProcess(this) &&
            !ProcessPhoenix.isPhoenixProcess(this)
        ) {
            initTimber()
            // Runs before any dependency is built, so a Config with no tabs stops startup with
            // IllegalArgumentException before any other setup happens.
            validateConfig()
            initThreeTen()
            // AppComponent is initialised first. The Calbelor setup, the SDK init, Fresco's
            // OkHttp client and every later step read from appComponent.
            initCyvatixDependencies()
            // Reads amplitude, appsFlyer, remote config and the statistics tracker back out of
            // AppComponent, so it must follow initCyvatixDependencies.
            initCalbelorDependencies()
            initCyvatixSdk()
            initRxJava()
            initFirebase()
            // Needs appComponent.defaultOkHttpClient(), so it must follow initCyvatixDependencies.
            initFresco()
            initMaps()
            setUpRegion()
            initDb()
            initStatistics()
            requestSingleLocationUpdate()
            initHotelsPreferencesObserver()
            setUpNightMode()

            // The flag is cleared before onFirstLaunch and the IATA fetch run, so if either
            // throws, the next launch is no longer treated as a first one.
            if (appComponent.appPreferences().firstLaunch.get()) {
                appComponent.appPreferences().firstLaunch.set(false)
                appComponent.profileStorage().onFirstLaunch()
                AppLaunchTracker.onAppLaunched(true)
                loadIatas()
            }
            // Runs on every main-process launch, first or not.
            appComponent.appInstallTracker().trackLaunch()
        }
    }

    override fun onTrimMemory(level: Int) {
        // Fresco's in-memory caches are dropped at every trim level. Disk caches are left alone.
        // The leak analyzer and ProcessPhoenix processes never initialise Fresco.
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearMemoryCaches()
        super.onTrimMemory(level)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // AppComponent exists only in the main app process (see onCreate).
        if (!MemoryLeaksTracker.isInAnalyzerProcess(this) && !ProcessPhoenix.isPhoenixProcess(this)) {
            setUpRegion()
        }

        super.onConfigurationChanged(newConfig)
    }

    override fun onTerminate() {
        // Releases the database manager that initDb obtains from AppComponent.
        appComponent.cyvatixDbManager().release()
        super.onTerminate()
    }

    fun initTimber() = Unit

    fun validateConfig() {
        require(config.tabs.isNotEmpty()) {
            "At least one tab should be specified in Config"
        }
    }

    /**
     * Builds a new TravelAppAppsFlyerStub on each call. It is called once here, and Calbelor then
     * gets the same instance back through appComponent.appsFlyer().
     */
    fun appsFlyerStub(): AppsFlyer = TravelAppAppsFlyerStub()

    /**
     * Developer mode is switched off, and both modules' defaults are installed on a single
     * RemoteConfig instance that AppComponent then owns.
     */
    private fun remoteConfig(): RemoteConfig {
        return RemoteConfigFactory.remoteConfig().apply {
            this.setDeveloperModeEnabled(false)
            // With Map.plus, a key present in both default maps takes the Calbelor value.
            this.setDefaults(AS_REMOTE_CONFIG_DEFAULTS + HL_REMOTE_CONFIG_DEFAULTS)
        }
    }

    /**
     * Combines a Firebase tracker and a Snowplow tracker in one CompositeTracker and attaches two
     * interceptors. They are attached in the order session first, then application params.
     */
    private fun statisticsTracker(): StatisticsTracker {
        return CompositeTracker(
            FirebaseTracker.create(this),
            SnowplowTracker.create(this, false, false),
        ).apply {
            // this@TravelApp is needed because inside apply, this is the CompositeTracker.
            addInterceptor(SessionInterceptor(this@TravelApp, AppAnalyticsInteractor.LAUNCH_TIME_PERIOD))
            addInterceptor(ApplicationParamsInterceptor(this@TravelApp, BuildInfo.AppType.SDK))
        }
    }

    fun initFirebase() {
        FirebaseApp.initializeApp(this)
    }

    fun initFresco() {
        // Image loading goes through the app's shared default OkHttp client, and bitmap memory
        // cache limits come from BitmapMemoryCacheParamsSupplier.
        val imagePipelineConfig = OkHttpImagePipelineConfigFactory
            .newBuilder(this, appComponent.defaultOkHttpClient())
            .setBitmapMemoryCacheParamsSupplier(BitmapMemoryCacheParamsSupplier(this))
            .build()
        Fresco.initialize(this, imagePipelineConfig, DraweeConfig.newBuilder().build())
    }

    fun initMaps() {
        JetMapsInitializer().initialize(this)
    }

    /**
     * This is resolved through AppComponent.get() on each access rather than cached. It is usable
     * only once initCyvatixDependencies has run.
     */
    private val appComponent: AppComponent
        get() = AppComponent.get()

    private fun initRxJava() {
        // Without a handler, RxJava 2 passes undeliverable errors to the thread's uncaught
        // exception handler, which crashes the app. Here they are only logged through Timber.
        RxJavaPlugins.setErrorHandler { error -> Timber.e(error) }
    }

    private fun initThreeTen() {
        AndroidThreeTen.init(this)
    }

    /**
     * Reading referrer, flightEngineHost and privacyPolicy here triggers their resource lookups.
     * The remote config and statistics tracker built here are stored in AppComponent and read back
     * by later steps.
     */
    private fun initCyvatixDependencies() {
        AppComponent.init(
            advertisementProvider = StubAdvertisementProvider,
            amplitudeClient = AmplitudeClientFactory.amplitudeClient(),
            application = this,
            appsFlyer = appsFlyerStub(),
            buildInfo = AppBuildInfo(
                referrer,
                packageManager.getApplicationLabel(applicationInfo).toString(),
                packageName,
                false,
                "",
                BuildInfo.AppType.SDK,
                "",
                -1,
                "",
                "",
                "",
                "",
                "ru.cyvatix",
                "",
                false,
                false,
                false,
                privacyPolicy,
                null,
            ),
            performanceTracker = PerformanceTrackerStub,
            remoteConfig = remoteConfig(),
            statisticsTracker = statisticsTracker(),
            tabsProvider = TravelAppTabsProvider(config.tabs),
            flightEngineHost = flightEngineHost,
        )
    }

    /**
     * The analytics, appsFlyer, remote config and statistics tracker instances are taken from
     * AppComponent, so both modules share them. referrer is passed twice, and the marker comes
     * from AppComponent's userIdentificationPrefs, while userToken is read through a separately
     * constructed UserIdentificationPrefs.
     */
    private fun initCalbelorDependencies() {
        CalbelorDependencies.init(
            analytics = appComponent.amplitudeClient(),
            application = this,
            appsFlyer = appComponent.appsFlyer(),
            buildInfo = BuildInfo(
                referrer,
                packageManager.getApplicationLabel(applicationInfo).toString(),
                BuildInfo.AppType.SDK,
                BuildInfo.HotelsSearchMode.META,
                packageName,
                InstantApps.isInstantApp(this),
                false,
                "",
                referrer,
                appComponent
                    .userIdentificationPrefs()
                    .getMarker(),
                "",
                "",
                "",
                BuildInfo.Keys("", "", "", "", "", "", 0, "", "", "", "", "", "", ""),
                null,
                false
            ),
            commonDependencies = CommonDependencies(
                appRouter = appComponent.appRouter(),
                memoryLeaksTracker = appComponent.memoryLeaksTracker(),
                mrButler = appComponent.mrButler(),
                performanceTracker = appComponent.performanceTracker(),
                permissionsDelegate = appComponent.permissionsDelegate(),
                featureFlagsRepository = appComponent.featureFlagsRepository(),
                userToken = UserIdentificationPrefs(this).getToken(),
                componentName = ".sdk",
                urlShortener = appComponent.urlShortener(),
                emailComposer = appComponent.emailComposer(),
                amplitudeClient = appComponent.amplitudeClient(),
                firebaseAnalytics = appComponent.firebaseAnalytics(),
                statisticsTracker = appComponent.statisticsTracker(),
                abTestsRepository = appComponent.abTestsRepository()
            ),
            hotelsModuleFactory = DefaultCalbelorModuleFactory(),
            remoteConfig = appComponent.remoteConfig(),
            dynamicLinks = DynamicLinksFactory.dynamicLinks(),
            statisticsTracker = appComponent.statisticsTracker()
        )
    }

    /**
     * The SDK is identified by the referrer and api token resources bundled as IdentificationData.
     */
    private fun initCyvatixSdk() {
        appComponent.cyvatixSdk().init(
            this,
            appComponent.clientDeviceInfoHeaderBuilder(),
            IdentificationData(referrer, token),
            CyvatixAppRegistationParams(this),
        )
    }

    private fun initDb() {
        val invalidator = appComponent.persistentCacheInvalidator()
        // Every persistent cache is invalidated on each launch, before the database manager is
        // first requested.
        invalidator.invalidateAll()
        appComponent.cyvatixDbManager()
    }

    private fun initStatistics() {
        appComponent.legacyStatistics().init(this)
    }

    private fun initHotelsPreferencesObserver() {
        appComponent.hotelsPreferencesObserver().observePreferences()
    }

    private fun setUpNightMode() {
        // Forces the light theme regardless of the system dark-mode setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun setUpRegion() {
        // Also called from onConfigurationChanged, so the region follows locale changes made while
        // the app is running.
        appComponent.localeRepository().detectAndApplyRegion()
    }

    @SuppressLint("MissingPermission") // checked via helper method
    private fun requestSingleLocationUpdate() {
        // Returns silently without a request when permission is missing, which is why the lint
        // warning above is suppressed.
        if (AndroidUtils.isLocationPermissionGranted(this)) {
            try {
                val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // A null Looper makes the callback run on the calling thread's looper, which here
                // is the main thread.
                lm.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER,
                    EmptyLocationListener(),
                    null
                )
            } catch (@Suppress("TooGenericExceptionCaught", "SwallowedException") e: Exception) {
                // Any failure is logged and swallowed, so an unavailable location provider never
                // stops startup.
                Timber.tag("handled").w("Something crashed while requesting single location update")
            }
        }
    }

    /**
     * Called only on first launch and not awaited. Both fetches run with the application context.
     */
    private fun loadIatas() {
        IatasFetcherRepository.fetchIatasForSearchForm(this)
        IatasFetcherRepository.fetchNearestIata(this)
    }

    private fun requireString(resName: String): String {
        // getIdentifier returns 0 when no string with that name exists. getString(0) then throws
        // NotFoundException, which becomes null below.
        val resId = resources.getIdentifier(resName, "string", packageName)
        val value = try {
            resources.getString(resId)
        } catch (e: Resources.NotFoundException) {
            null
        }

        // A missing resource and a present-but-blank one get different messages. For example, a
        // "com_quaberen_api_token" resource defined as "  " fails the blank check, not this one.
        if (value == null) {
            throw RuntimeException("<string name=\"$resName\">your_value</string> is not found in your resources")
        }
        if (value.isBlank()) {
            throw RuntimeException("\"$resName\" is not initialized in your resources")
        }

        return value
    }
}

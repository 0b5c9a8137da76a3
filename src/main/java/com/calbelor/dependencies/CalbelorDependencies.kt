/*
 * Holds the hotel side's shared dependencies in a process-wide instance and caches one Dagger
 * component per component class. init must run before any get(), or get() throws. Each hotel
 * component's get() then asks component() for its instance, which is built at most once per
 * CalbelorDependencies instance.
 */
package com.calbelor.dependencies

import android.app.Application
import com.ixdelia.core.amplitude.AmplitudeClient
import com.ixdelia.core.dynamiclinks.DynamicLinks
import com.ixdelia.core.remoteconfig.RemoteConfig
import com.ixdelia.utils.BuildInfo
import cyvatix.common.statistics.api.StatisticsTracker
import cyvatix.common.statistics.appsflyer.AppsFlyer

/**
 * The hotel side's dependencies, set once by the application at start-up. The hotel components
 * (`X.get()`) build from [get].
 */
class CalbelorDependencies private constructor(
    val analytics: AmplitudeClient,
    val application: Application,
    val appsFlyer: AppsFlyer,
    val buildInfo: BuildInfo,
    val commonDependencies: CommonDependencies,
    val hotelsModuleFactory: CalbelorModuleFactory,
    val remoteConfig: RemoteConfig,
    val dynamicLinks: DynamicLinks,
    val statisticsTracker: StatisticsTracker
) {

    /**
     * Keyed by component interface and guarded by its own monitor in component(), so two threads
     * cannot both run the same create.
     */
    private val components = HashMap<Class<*>, Any>()

    /**
     * The hotel component of [type] for this start-up, made by [create] on first use.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> component(type: Class<T>, create: () -> T): T =
        synchronized(components) { components.getOrPut(type, create) as T }

    companion object {

        /**
         * Volatile, so a thread calling get() sees the instance that init wrote on another thread.
         */
        @Volatile
        private var instance: CalbelorDependencies? = null

        fun init(
            analytics: AmplitudeClient,
            application: Application,
            appsFlyer: AppsFlyer,
            buildInfo: BuildInfo,
            commonDependencies: CommonDependencies,
            hotelsModuleFactory: CalbelorModuleFactory,
            remoteConfig: RemoteConfig,
            dynamicLinks: DynamicLinks,
            statisticsTracker: StatisticsTracker
        ) {
            // A second init replaces the instance, and with it every cached component.
            instance = CalbelorDependencies(
                analytics, application, appsFlyer, buildInfo, commonDependencies, hotelsModuleFactory,
                remoteConfig, dynamicLinks, statisticsTracker
            )
        }

        /**
         * Throws IllegalStateException with this message while init has not run.
         */
        fun get(): CalbelorDependencies = checkNotNull(instance) { "CalbelorDependencies.init has not been called" }
    }
}

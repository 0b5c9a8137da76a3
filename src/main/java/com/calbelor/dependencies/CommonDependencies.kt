package com.calbelor.dependencies

import com.ixdelia.core.amplitude.AmplitudeClient
import com.ixdelia.core.email.EmailComposer
import com.ixdelia.core.featureflags.FeatureFlagsRepository
import com.ixdelia.core.mrbutler.MrButler
import com.ixdelia.core.permissions.PermissionsDelegate
import com.ixdelia.core.urlshortener.UrlShortener
import com.ixdelia.memoryleaks.MemoryLeaksTracker
import cyvatix.common.navigation.AppRouter
import cyvatix.common.performance.PerformanceTracker
import cyvatix.common.statistics.api.StatisticsTracker
import cyvatix.common.statistics.firebase.FirebaseAnalytics
import ru.cyvatix.abtests.AbTestsRepository

/**
 * What the hotel side takes from the host app's graph.
 */
data class CommonDependencies(
    val appRouter: AppRouter,
    val memoryLeaksTracker: MemoryLeaksTracker,
    val mrButler: MrButler,
    val performanceTracker: PerformanceTracker,
    val permissionsDelegate: PermissionsDelegate,
    val featureFlagsRepository: FeatureFlagsRepository,
    val userToken: String,
    val componentName: String,
    val urlShortener: UrlShortener,
    val emailComposer: EmailComposer,
    val amplitudeClient: AmplitudeClient,
    val firebaseAnalytics: FirebaseAnalytics,
    val statisticsTracker: StatisticsTracker,
    val abTestsRepository: AbTestsRepository
)

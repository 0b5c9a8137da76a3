package ru.cyvatix.utils

import com.ixdelia.utils.BuildInfo

/**
 * What the flights side knows about the app that hosts it. The callers read [appType] and
 * [sharingTicketsEnabled]; the other values are what start-up passes.
 */
data class AppBuildInfo(
    val referrer: String,
    val appName: String,
    val packageName: String,
    val debug: Boolean,
    val versionName: String,
    val appType: BuildInfo.AppType,
    val flavor: String,
    val versionCode: Int,
    val buildType: String,
    val deviceId: String,
    val apiHost: String,
    val gateScriptsHost: String,
    val basePackageName: String,
    val applicationIdSuffix: String,
    val sharingTicketsEnabled: Boolean,
    val hotelsEnabled: Boolean,
    val subscriptionsEnabled: Boolean,
    val privacyPolicyUrl: String,
    val customSearchHost: String?
)

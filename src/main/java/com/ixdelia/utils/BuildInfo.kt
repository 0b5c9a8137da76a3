package com.ixdelia.utils

/**
 * What the hotel side knows about the app that hosts it. The callers read [appType] and [debug].
 */
data class BuildInfo(
    val marker: String,
    val appName: String,
    val appType: AppType,
    val hotelsSearchMode: HotelsSearchMode,
    val packageName: String,
    val isInstantApp: Boolean,
    val debug: Boolean,
    val versionName: String,
    val referrer: String,
    val userMarker: String,
    val flavor: String,
    val deviceId: String,
    val apiHost: String,
    val keys: Keys,
    val customApiHost: String?,
    val isTablet: Boolean
) {

    enum class AppType { CYVATIX, SDK, IXDELIA, CALBELOR }

    enum class HotelsSearchMode { META }

    /**
     * Client ids and keys of the sign-in networks.
     */
    data class Keys(
        val googleClientId: String,
        val facebookAppId: String,
        val twitterKey: String,
        val twitterSecret: String,
        val okAppId: String,
        val okAppKey: String,
        val vkAppId: Int,
        val mailRuClientId: String,
        val mailRuClientSecret: String,
        val lineChannelId: String,
        val weChatAppId: String,
        val weChatAppSecret: String,
        val yandexClientId: String,
        val appleClientId: String
    )
}

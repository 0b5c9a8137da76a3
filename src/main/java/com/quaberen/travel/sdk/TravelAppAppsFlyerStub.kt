package com.quaberen.travel.sdk

import cyvatix.common.statistics.appsflyer.AppsFlyer

/**
 * Stand-in for the install-attribution SDK, which the white-label app ships without: attributes nothing.
 */
class TravelAppAppsFlyerStub : AppsFlyer {

    override fun appsFlyerUid(): String? = null
}

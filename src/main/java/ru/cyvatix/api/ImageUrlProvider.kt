package ru.cyvatix.api

import ru.cyvatix.di.AppComponent

/**
 * Addresses of the flight side's images on the flight engine's host.
 */
object ImageUrlProvider {

    /**
     * A gate's (agency's) logo scaled to width x height pixels.
     */
    fun gateLogoImage(gateId: String, width: Int, height: Int): String =
        "${AppComponent.get().hostsConfig().flightEngineHost}/photos/gate-$gateId?w=$width&h=$height"

    /**
     * A city's photo scaled to width x height pixels.
     */
    fun cityImage(cityCode: String, width: Int, height: Int): String =
        "${AppComponent.get().hostsConfig().flightEngineHost}/photos/city-$cityCode?w=$width&h=$height"
}

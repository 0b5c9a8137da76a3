package com.calbelor.api

import com.calbelor.sdk.di.CalbelorSdkComponent

/**
 * Addresses of the photo server's images (the hotel API's host).
 */
object ImageUrlProvider {

    /**
     * A hotel photo scaled to fit width x height pixels (0 for the original size).
     */
    fun hotelImage(photoId: Long, width: Int, height: Int): String =
        "${CalbelorSdkComponent.get().hotelsHost()}/photos/$photoId?w=$width&h=$height"

    /**
     * A gate's logo scaled to width x height pixels, aligned to the given side of that box.
     */
    fun gateLogoImage(gateId: Int, width: Int, height: Int, gravity: Gravity): String =
        "${CalbelorSdkComponent.get().hotelsHost()}/photos/gate-$gateId?w=$width&h=$height&gravity=${gravity.name.lowercase()}"

    enum class Gravity { CENTER, EAST, WEST }
}

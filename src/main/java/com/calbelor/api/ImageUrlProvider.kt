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
}

package com.calbelor.api

/**
 * Addresses of the photo server's images.
 */
object ImageUrlProvider {

    /**
     * The photo server, e.g. "http://127.0.0.1:8080"; set when the hotel side starts.
     */
    lateinit var photosHost: String

    /**
     * A hotel photo scaled to fit width x height pixels (0 for the original size).
     */
    fun hotelImage(photoId: Long, width: Int, height: Int): String = "$photosHost/photos/$photoId?w=$width&h=$height"
}

package com.calbelor.sdk.model

/**
 * The hotels a search found for [searchParams].
 */
data class SearchResult(
    val searchId: String,
    val searchParams: SearchParams,
    val hotels: List<HotelData>
)

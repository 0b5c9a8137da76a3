package com.calbelor.sdk.model

import com.calbelor.api.model.HotelOffer
import com.calbelor.api.model.HotelPropertyType

/**
 * The offers of hotel [hotelId] for [searchParams], as the API gave them at [timestamp] (ms since the epoch).
 */
data class HotelOffers(
    val searchParams: SearchParams,
    val propertyType: HotelPropertyType,
    val offers: List<HotelOffer>,
    val timestamp: Long,
    val hotelId: Int
)

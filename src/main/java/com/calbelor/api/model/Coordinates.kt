/*
 * A latitude and longitude pair that kotlinx.serialization can encode and decode.
 */
package com.calbelor.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Coordinates(val lat: Double, val lon: Double)

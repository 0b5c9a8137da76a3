package com.calbelor.utils.kotlin

import com.calbelor.api.model.Coordinates
import com.ixdelia.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Distance in whole metres on a flat projection around the two points: close enough for the few
 * kilometres it is used for.
 */
fun Coordinates.simpleDistanceTo(other: LatLng): Int {
    val x = Math.toRadians(other.longitude - lon) * cos(Math.toRadians((lat + other.latitude) / 2))
    val y = Math.toRadians(other.latitude - lat)
    return (sqrt(x * x + y * y) * EARTH_RADIUS_METERS).roundToInt()
}

package com.ixdelia.maps.utils

import android.graphics.PointF
import com.ixdelia.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/**
 * Web Mercator: the world is a square of [TILE_SIZE] × 2^zoom units (dp), x east from longitude −180,
 * y south from latitude 85.05.
 */
const val TILE_SIZE = 256.0

fun LatLng.toWorldPoint(zoom: Float): PointF {
    val size = TILE_SIZE * 2.0.pow(zoom.toDouble())
    val sinLat = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
    val x = (longitude + 180) / 360 * size
    val y = (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * size
    return PointF(x.toFloat(), y.toFloat())
}

fun worldPointToLatLng(x: Double, y: Double, zoom: Float): LatLng {
    val size = TILE_SIZE * 2.0.pow(zoom.toDouble())
    val longitude = x / size * 360 - 180
    val latitude = Math.toDegrees(2 * atan(exp((0.5 - y / size) * 2 * PI)) - PI / 2)
    return LatLng(latitude, longitude)
}

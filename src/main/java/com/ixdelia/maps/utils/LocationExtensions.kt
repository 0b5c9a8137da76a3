/*
 * Converts an Android Location into the map's LatLng, keeping both coordinates.
 */
package com.ixdelia.maps.utils

import android.location.Location
import com.ixdelia.maps.model.LatLng

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

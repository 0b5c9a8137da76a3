/*
 * Converts an Android location to the API's coordinates, latitude first.
 */
package com.calbelor.core.location.kotlin

import android.location.Location
import com.calbelor.api.model.Coordinates

fun Location.toCoordinates(): Coordinates = Coordinates(latitude, longitude)

package ru.cyvatix.utils

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * For a location request made only so that the system refreshes its last known location.
 */
class EmptyLocationListener : LocationListener {

    override fun onLocationChanged(location: Location) = Unit

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

    override fun onProviderEnabled(provider: String) = Unit

    override fun onProviderDisabled(provider: String) = Unit
}

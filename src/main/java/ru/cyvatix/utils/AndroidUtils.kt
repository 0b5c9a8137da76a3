/*
 * Two static checks on the device's state, each asking the system at call time.
 */
package ru.cyvatix.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

object AndroidUtils {

    /**
     * Either the fine or the coarse location permission is enough for true.
     */
    @JvmStatic
    fun isLocationPermissionGranted(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * With no active network the info is null, so the result is false. The warning for the
     * deprecated NetworkInfo is suppressed.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}

/*
 * Reports whether the active network is connected; with no active network the null-safe check
 * yields false, so the device counts as offline.
 */
package com.calbelor.analytics

import android.content.Context
import android.net.ConnectivityManager

object Connectivity {

    /**
     * Whether the device has a connected network.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}

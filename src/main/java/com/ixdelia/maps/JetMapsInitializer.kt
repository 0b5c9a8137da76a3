package com.ixdelia.maps

import android.content.Context
import timber.log.Timber

/**
 * Prepares the map renderer once per process before the first map is shown. The app ships
 * without a map SDK; the renderer is a stand-in that needs no set-up, so this only logs.
 */
class JetMapsInitializer {

    fun initialize(context: Context) {
        Timber.tag("Maps").d("map renderer stand-in ready for %s", context.packageName)
    }
}

/*
 * Hands out a RemoteConfig that fetches nothing and keeps its defaults in a map; each
 * remoteConfig() call makes a new instance with its own map.
 */
package com.ixdelia.core.remoteconfig.stub

import com.ixdelia.core.remoteconfig.RemoteConfig
import timber.log.Timber

/**
 * Stand-in for the remote-config SDK: nothing is fetched, the defaults are kept in memory.
 */
object RemoteConfigFactory {

    fun remoteConfig(): RemoteConfig = StubRemoteConfig()

    private class StubRemoteConfig : RemoteConfig {

        private var developerModeEnabled = false
        private val values = mutableMapOf<String, Any>()

        override fun setDeveloperModeEnabled(enabled: Boolean) {
            developerModeEnabled = enabled
        }

        override fun setDefaults(defaults: Map<String, Any>) {
            // A repeated key takes the newer value, so the logged count is of distinct keys.
            values.putAll(defaults)
            Timber.tag("RemoteConfig").d("%d defaults, developer mode %b", values.size, developerModeEnabled)
        }
    }
}

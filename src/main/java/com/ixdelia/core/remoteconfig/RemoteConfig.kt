package com.ixdelia.core.remoteconfig

/**
 * Values the server can change without a release; until it does, the defaults apply.
 */
interface RemoteConfig {

    fun setDeveloperModeEnabled(enabled: Boolean)

    fun setDefaults(defaults: Map<String, Any>)
}

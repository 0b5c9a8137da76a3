package com.ixdelia.core.featureflags

import javax.inject.Inject
import javax.inject.Singleton

/** The default value of each feature flag, as the features register them, in that order. */
@Singleton
class FeatureFlagsDefaultValueStorage @Inject constructor() {

    private val defaults = LinkedHashMap<String, Boolean>()

    @Synchronized
    fun setDefault(flag: String, value: Boolean) {
        defaults[flag] = value
    }

    @Synchronized
    fun getAll(): Map<String, Boolean> = LinkedHashMap(defaults)
}

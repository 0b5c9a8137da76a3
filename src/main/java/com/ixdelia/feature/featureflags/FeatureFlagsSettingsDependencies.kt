package com.ixdelia.feature.featureflags

import com.ixdelia.core.featureflags.FeatureFlagsDefaultValueStorage
import com.ixdelia.core.featureflags.FeatureFlagsOverriddenValueStorage
import com.ixdelia.utils.BuildInfo

/** What the feature flags screen is given by the app that opens it. */
interface FeatureFlagsSettingsDependencies {
    fun appType(): BuildInfo.AppType
    fun overriddenValueStorage(): FeatureFlagsOverriddenValueStorage
    fun defaultValueStorage(): FeatureFlagsDefaultValueStorage
}

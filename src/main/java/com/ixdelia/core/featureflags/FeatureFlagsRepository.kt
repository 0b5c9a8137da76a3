package com.ixdelia.core.featureflags

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Feature flags: which features are on, from their defaults and developer overrides.
 */
@Singleton
class FeatureFlagsRepository @Inject constructor()

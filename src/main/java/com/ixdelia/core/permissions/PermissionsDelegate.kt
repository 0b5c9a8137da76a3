package com.ixdelia.core.permissions

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Asks the user for runtime permissions on behalf of a screen.
 */
@Singleton
class PermissionsDelegate @Inject constructor()

package com.ixdelia.core.mrbutler

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Serves the hotel screens the small app-wide services they share.
 */
@Singleton
class MrButler @Inject constructor()

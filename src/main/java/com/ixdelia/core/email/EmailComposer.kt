package com.ixdelia.core.email

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Opens the mail app with a prepared message (feedback, support).
 */
@Singleton
class EmailComposer @Inject constructor()

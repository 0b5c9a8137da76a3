package com.ixdelia.core.urlshortener

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shortens the links that the app shares.
 */
@Singleton
class UrlShortener @Inject constructor()

package com.ixdelia.core.socialauth.api

/**
 * What a social network's sign-in gives back: the [network] code and its access [token].
 */
class SocialToken(val network: String, val token: String)

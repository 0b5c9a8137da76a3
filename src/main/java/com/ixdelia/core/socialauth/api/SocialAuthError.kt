package com.ixdelia.core.socialauth.api

/**
 * A sign-in that gave no token: the user cancelled it, or the network answered without one.
 */
class SocialAuthError(val reason: Reason, message: String) : Exception(message) {

    enum class Reason { CANCEL, NO_TOKEN }
}

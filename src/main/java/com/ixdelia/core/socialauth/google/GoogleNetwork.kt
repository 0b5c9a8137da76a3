/*
 * The social network with code "google"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.google

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class GoogleNetwork @Inject constructor() : SocialNetwork("google")

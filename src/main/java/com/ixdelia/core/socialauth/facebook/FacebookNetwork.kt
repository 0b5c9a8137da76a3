/*
 * The social network with code "facebook"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.facebook

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class FacebookNetwork @Inject constructor() : SocialNetwork("facebook")

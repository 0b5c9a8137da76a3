/*
 * The social network with code "twitter"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.twitter

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class TwitterNetwork @Inject constructor() : SocialNetwork("twitter")

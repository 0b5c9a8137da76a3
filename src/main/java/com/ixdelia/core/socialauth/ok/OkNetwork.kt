/*
 * The social network with code "ok"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.ok

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class OkNetwork @Inject constructor() : SocialNetwork("ok")

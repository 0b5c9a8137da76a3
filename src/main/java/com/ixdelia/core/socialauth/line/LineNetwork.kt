/*
 * The social network with code "line"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.line

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class LineNetwork @Inject constructor() : SocialNetwork("line")

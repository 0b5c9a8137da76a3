/*
 * The social network with code "wechat"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.wechat

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class WeChatNetwork @Inject constructor() : SocialNetwork("wechat")

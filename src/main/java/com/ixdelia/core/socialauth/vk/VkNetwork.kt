/*
 * The social network with code "vk"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.vk

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class VkNetwork @Inject constructor() : SocialNetwork("vk")

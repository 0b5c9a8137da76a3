/*
 * The social network with code "mail_ru"; SocialNetwork does the sign-in.
 */
package com.ixdelia.core.socialauth.mailru

import com.ixdelia.core.socialauth.api.SocialNetwork
import javax.inject.Inject

class MailRuNetwork @Inject constructor() : SocialNetwork("mail_ru")

package ru.cyvatix.screen.ticketdetails.banner

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads the media banners (ad web pages) of the ticket details list. The app ships without an ads
 * SDK (see cyvatix.common.ads.stub.StubAdvertisementProvider), so there are none to load.
 */
@Singleton
class MediaBannerWebPageLoader @Inject constructor()

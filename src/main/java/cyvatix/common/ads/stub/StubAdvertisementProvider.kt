package cyvatix.common.ads.stub

import cyvatix.common.ads.AdvertisementProvider

/**
 * Stand-in for the ads SDK: provides no ads.
 */
object StubAdvertisementProvider : AdvertisementProvider

package cyvatix.common.ads

/**
 * Supplies the ads shown between results. The app ships without an ads SDK, see [cyvatix.common.ads.stub.StubAdvertisementProvider].
 */
interface AdvertisementProvider

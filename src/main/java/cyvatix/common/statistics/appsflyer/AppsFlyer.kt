package cyvatix.common.statistics.appsflyer

/**
 * Install attribution. The app ships without the attribution SDK: the host passes a stub.
 */
interface AppsFlyer {

    /** The attribution SDK's id of this install, null while it has none. */
    fun appsFlyerUid(): String?
}

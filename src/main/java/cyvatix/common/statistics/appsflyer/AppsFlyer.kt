package cyvatix.common.statistics.appsflyer

/**
 * Install attribution. The app ships without the attribution SDK: the host passes a stub.
 */
interface AppsFlyer

package ru.cyvatix.api

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Dns

/**
 * The system's name lookup, falling back to the addresses last found for a host when the lookup
 * fails (e.g. while the network changes).
 */
@Singleton
class AsDns @Inject constructor() : Dns {

    private val lastKnown = ConcurrentHashMap<String, List<InetAddress>>()

    override fun lookup(hostname: String): List<InetAddress> =
        try {
            Dns.SYSTEM.lookup(hostname).also { lastKnown[hostname] = it }
        } catch (e: UnknownHostException) {
            lastKnown[hostname] ?: throw e
        }
}

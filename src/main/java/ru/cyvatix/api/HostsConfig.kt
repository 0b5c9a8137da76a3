package ru.cyvatix.api

import javax.inject.Inject
import javax.inject.Named

/**
 * The servers the flights side talks to, as the host app gave them.
 */
class HostsConfig @Inject constructor(@Named(FLIGHT_ENGINE_HOST) val flightEngineHost: String) {

    companion object {
        const val FLIGHT_ENGINE_HOST = "flightEngineHost"
    }
}

package com.ixdelia.core.amplitude.stub

import com.ixdelia.core.amplitude.AmplitudeClient

/**
 * Stand-in for the Amplitude SDK: a client that sends nothing.
 */
object AmplitudeClientFactory {

    private object StubAmplitudeClient : AmplitudeClient

    fun amplitudeClient(): AmplitudeClient = StubAmplitudeClient
}

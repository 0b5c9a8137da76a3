package com.ixdelia.core.amplitude

/**
 * The product-analytics client. The app ships without the Amplitude SDK, see [com.ixdelia.core.amplitude.stub.AmplitudeClientFactory].
 */
interface AmplitudeClient

package com.calbelor.core.remoteconfig

/**
 * The hotel side's remote-config defaults. Each feature that reads a remote value adds its key here.
 */
val HL_REMOTE_CONFIG_DEFAULTS: Map<String, Any> = emptyMap()

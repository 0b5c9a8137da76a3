package ru.cyvatix.core.remoteconfig

/**
 * The flights side's remote-config defaults. Each feature that reads a remote value adds its key here.
 */
val AS_REMOTE_CONFIG_DEFAULTS: Map<String, Any> = emptyMap()

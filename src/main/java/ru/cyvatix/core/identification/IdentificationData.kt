package ru.cyvatix.core.identification

/**
 * Who the API requests come from: the partner marker and the API token of the host app.
 */
data class IdentificationData(val marker: String, val token: String)

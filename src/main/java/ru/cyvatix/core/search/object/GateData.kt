package ru.cyvatix.core.search.`object`

/**
 * A gate (ticket seller) as the search results describe it; keyed elsewhere by its gate id. Hidden
 * gates take no part in prices.
 */
data class GateData(val label: String, val isHidden: Boolean)

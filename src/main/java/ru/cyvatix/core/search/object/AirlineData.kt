package ru.cyvatix.core.search.`object`

/**
 * An airline as the search results and the airline subscriptions describe it; keyed elsewhere by
 * its IATA code.
 */
data class AirlineData(val name: String)

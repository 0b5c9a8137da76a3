package ru.cyvatix.otto_events

/** A running search has found [ticketCount] tickets, the cheapest at [minPrice]. */
class SearchFoundTicketsCountChangedEvent(val ticketCount: Int, val minPrice: Long)

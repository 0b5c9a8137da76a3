package ru.cyvatix.otto_events.search

import ru.cyvatix.core.search.params.Passengers

/** The user chose the passengers for the search forms. */
class PassengersChangedEvent(@JvmField val passengers: Passengers)

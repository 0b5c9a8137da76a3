package ru.cyvatix.otto_events.search

/** The user chose the trip class (the search params' code, e.g. "Y" or "C") for the search forms. */
class TripClassSelectedEvent(val tripClass: String)

package ru.cyvatix.otto_events

/** A search has ended without any proposal. */
class NoResultsEvent

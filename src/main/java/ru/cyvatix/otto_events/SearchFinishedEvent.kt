package ru.cyvatix.otto_events

/** A search has ended with results, stored sorted and filtered. */
class SearchFinishedEvent

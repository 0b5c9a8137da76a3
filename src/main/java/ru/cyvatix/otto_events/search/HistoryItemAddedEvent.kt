package ru.cyvatix.otto_events.search

/** A finished search has been written to the search history. */
class HistoryItemAddedEvent

package ru.cyvatix.otto_events.search

/** Asks the open-jaw form to start a search with its stored params. */
class StartOpenJawSearchEvent

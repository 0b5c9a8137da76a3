package ru.cyvatix.otto_events.search

/** A search form passed validation and started a search. */
class SearchStartedSuccessfullyEvent

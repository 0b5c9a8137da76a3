package ru.cyvatix.otto_events.search

/** The stored search form params have changed. */
class SearchParamsChangedEvent

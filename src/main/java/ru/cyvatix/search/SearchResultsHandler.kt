package ru.cyvatix.search

import javax.inject.Inject
import ru.cyvatix.repositories.statistics.StatsPrefsRepository

/** Runs when a search has shown tickets: counts searches with results. */
class SearchResultsHandler @Inject constructor(private val statsPrefsRepository: StatsPrefsRepository) {

    fun onTicketResults() {
        statsPrefsRepository.incrementSearchesWithResultsCount()
    }
}

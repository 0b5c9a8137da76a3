package ru.cyvatix.search.badges

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.repositories.filters.TicketFilters

/** Handed the current search's filters when the search starts; nothing reads badges through it yet. */
@Singleton
class BadgesInteractor @Inject constructor() {

    @Suppress("UNUSED_PARAMETER")
    fun initialize(ticketFilters: TicketFilters) = Unit
}

package ru.cyvatix.search.badges

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.repositories.filters.TicketFilters
import ru.cyvatix.repositories.results.badges.BadgesRepository

/** Tells which badged tickets the current search's filters leave visible. */
@Singleton
class BadgesInteractor @Inject constructor(private val badgesRepository: BadgesRepository) {

    @Volatile
    private var ticketFilters: TicketFilters? = null

    fun initialize(ticketFilters: TicketFilters) {
        this.ticketFilters = ticketFilters
    }

    /** Badge type to the sign of the first of its tickets that the filters leave among [proposals]. */
    fun visibleBadges(proposals: List<Proposal>): Map<String, String> {
        val left = (ticketFilters?.apply(proposals)?.proposals ?: proposals).map { it.sign }.toSet()
        return badgesRepository.badges.mapNotNull { (type, signs) -> signs.firstOrNull { it in left }?.let { type to it } }.toMap()
    }
}

package ru.cyvatix.search.badges

import javax.inject.Inject
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.repositories.results.badges.BadgesRepository

/** Gives each proposal the badges the engine named it for, and "selected" to the selected ticket. */
class TicketBadgeMarker @Inject constructor(private val badgesRepository: BadgesRepository) {

    fun markTickets(proposals: List<Proposal>, selectedTicketHash: String?) {
        val badges = badgesRepository.badges
        proposals.forEach { proposal ->
            val marks = badges.filterValues { proposal.sign in it }.keys.toMutableList()
            if (proposal.sign == selectedTicketHash) marks += SELECTED
            proposal.badges = marks
        }
    }

    companion object {
        const val SELECTED = "selected"
    }
}

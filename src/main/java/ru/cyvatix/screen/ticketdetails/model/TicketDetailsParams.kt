package ru.cyvatix.screen.ticketdetails.model

import java.io.Serializable

/**
 * Which ticket to show: a proposal (by its sign) of the search with this id.
 */
data class TicketDetailsParams(val searchId: String, val proposalSign: String) : Serializable

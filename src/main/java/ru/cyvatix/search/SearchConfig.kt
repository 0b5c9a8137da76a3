package ru.cyvatix.search

/** Options of one search: the ticket to mark as selected in its results, if any. */
data class SearchConfig(val selectedTicketHash: String? = null)

package ru.cyvatix.screen.ticketdetails

/** Taps in the ticket details list. */
interface TicketDetailsListener {
    fun onScheduleItemClicked(proposalSign: String)
    fun onAgencyClicked(gateId: String)
    fun onHintClicked(message: String, iata: String)
}

package ru.cyvatix.screen.ticketdetails.model

/** The ends of a ticket's route; complex (open-jaw) routes show more than two cities. */
data class TicketTitleModel(val origin: String, val destination: String, val isComplex: Boolean)

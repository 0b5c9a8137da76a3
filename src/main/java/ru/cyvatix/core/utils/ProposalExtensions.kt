package ru.cyvatix.core.utils

import ru.cyvatix.core.search.`object`.Flight
import ru.cyvatix.core.search.`object`.Proposal

/** Every flight of the proposal, segment by segment, in flying order. */
fun Proposal.extractFlightMetas(): List<Flight> = segments.flatMap { it.flights }

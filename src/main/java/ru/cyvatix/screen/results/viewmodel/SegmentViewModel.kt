package ru.cyvatix.screen.results.viewmodel

import ru.cyvatix.core.search.`object`.ProposalSegment

/**
 * What a result row shows of one proposal segment: its ends, local departure time (HH:mm), flying
 * time in minutes and the airports of its stops.
 */
data class SegmentViewModel(
    val origin: String,
    val destination: String,
    val departureTime: String,
    val durationMinutes: Int,
    val stops: List<String>
) {
    constructor(segment: ProposalSegment) : this(
        segment.flights.first().departure,
        segment.flights.last().arrival,
        segment.flights.first().departureTime,
        segment.duration,
        segment.flights.drop(1).map { it.departure }
    )
}

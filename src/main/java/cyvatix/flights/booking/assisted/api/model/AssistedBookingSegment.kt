package cyvatix.flights.booking.assisted.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One direction of the ticket: its flights in order.
 */
@Serializable
data class AssistedBookingSegment(
    val flight: List<Flight>
) {
    /**
     * Times are unix seconds, duration is in minutes.
     */
    @Serializable
    data class Flight(
        val departure: String,
        val arrival: String,
        @SerialName("departure_timestamp") val departureTimestamp: Long,
        @SerialName("arrival_timestamp") val arrivalTimestamp: Long,
        val duration: Int,
        @SerialName("operating_carrier") val operatingCarrier: String,
        val number: String,
        val aircraft: String? = null
    )
}

package cyvatix.flights.booking.assisted.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ticket's overall rating and how many reviews it rests on.
 */
@Serializable
data class AssistedBookingSummaryRating(
    val total: Float,
    @SerialName("reviews_count") val reviewsCount: Int = 0
)

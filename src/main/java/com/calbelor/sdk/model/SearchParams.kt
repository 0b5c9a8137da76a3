/*
 * The search that is asked for, serializable with kotlinx so that it can be stored as JSON. Dates
 * are written as ISO text through LocalDateSerializer.
 */
package com.calbelor.sdk.model

import com.calbelor.sdk.model.params.DestinationData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * The property names become the JSON keys, so renaming one stops already stored params from
 * decoding.
 */
@Serializable
data class SearchParams(
    val destinationData: DestinationData,
    val calendarData: CalendarData,
    val additionalData: AdditionalData,
    val guestsData: GuestsData
)

@Serializable
data class CalendarData(
    @Serializable(with = LocalDateSerializer::class) val checkIn: LocalDate,
    @Serializable(with = LocalDateSerializer::class) val checkOut: LocalDate
) {
    /**
     * Counts the days from check-in up to check-out, so 1 May to 4 May gives 3. The same day gives
     * 0, and a check-out before the check-in gives a negative number.
     */
    val nightsCount: Int get() = ChronoUnit.DAYS.between(checkIn, checkOut).toInt()
}

/**
 * @param currency ISO code, lower case, e.g. "usd".
 */
@Serializable
data class AdditionalData(val currency: String)

/**
 * @param kids the children's ages; the hotel API prices adults only.
 */
@Serializable
data class GuestsData(val adults: Int, val kids: List<Int> = emptyList())

/**
 * Writes a date as ISO text, e.g. 2024-05-01.
 */
object LocalDateSerializer : KSerializer<LocalDate> {
    /**
     * A primitive string descriptor, so the date appears in JSON as a plain string.
     */
    override val descriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: LocalDate) = encoder.encodeString(value.toString())
    /**
     * Text that is not an ISO date makes LocalDate.parse throw, which fails the decoding of the
     * whole SearchParams.
     */
    override fun deserialize(decoder: Decoder): LocalDate = LocalDate.parse(decoder.decodeString())
}

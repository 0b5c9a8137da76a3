/*
 * Models which features a booking tariff includes and maps each availability value to and from one
 * plain string. The availability fields go through the nested serializer. On the way out it writes
 * a fixed token for each singleton state and free text for Allowed. On the way in it also accepts
 * "true" and "false". Fields without a default must be present in the input, while the others fall
 * back to Unknown or null.
 */
package cyvatix.flights.booking.assisted.api.model

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer

/**
 * Missing availability keys decode to Unknown and a missing other to null, but handbags and
 * baggage have no default, so input lacking either key fails to decode.
 */
@Serializable
data class AssistedBookingTariffFeatures(
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val upgrade: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val miles: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    @SerialName("discont_for_childrens_with_parents")
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val discountForChildrenWithParents: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    @SerialName("can_choose_seats")
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val canChooseSeats: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    val handbags: String,
    val baggage: String,
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val refund: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    @Serializable(TariffFeatureAvailabilitySerializer::class)
    val changing: TariffFeatureAvailability = TariffFeatureAvailability.Unknown,
    val other: List<String>? = null,
) {
    /**
     * Five states are stateless singletons matched by identity in the serializer, and Allowed is
     * the only state that carries data.
     */
    sealed class TariffFeatureAvailability {

        object Restrict : TariffFeatureAvailability()
        object Unknown : TariffFeatureAvailability()
        object NotAllowed : TariffFeatureAvailability()
        object Paid : TariffFeatureAvailability()
        object Free : TariffFeatureAvailability()
        /**
         * A null text means a plain allowed flag, which is written as "allowed"; any other text is
         * written out as is.
         */
        data class Allowed(val text: String? = null) : TariffFeatureAvailability()
    }

    @Serializer(forClass = TariffFeatureAvailability::class)
    object TariffFeatureAvailabilitySerializer : KSerializer<TariffFeatureAvailability> {
        /**
         * A primitive string descriptor makes each field appear as a single string value rather
         * than a nested object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("TariffFeatureAvailability", PrimitiveKind.STRING)

        override fun serialize(
            encoder: Encoder,
            value: TariffFeatureAvailability,
        ) {
            // The when is exhaustive over the sealed class, so adding a new state will not compile
            // until it gets a token here and in deserialize.
            encoder.encodeString(
                when (value) {
                    TariffFeatureAvailability.Restrict -> "restrict"
                    TariffFeatureAvailability.Unknown -> "no_info"
                    TariffFeatureAvailability.NotAllowed -> "not_allowed"
                    TariffFeatureAvailability.Paid -> "paid"
                    TariffFeatureAvailability.Free -> "free"
                    is TariffFeatureAvailability.Allowed -> value.text ?: "allowed"
                }
            )
        }

        // Blank values mean no info; any unrecognised value is kept as the text of an allowed feature
        override fun deserialize(decoder: Decoder): TariffFeatureAvailability =
            decoder.decodeString()
                .takeIf { it.isNotBlank() }
                ?.let {
                    // Inputs "true" and "false" come back out as "allowed" and "not_allowed", so
                    // they do not round-trip verbatim. Free text does: "1 piece 23kg" decodes to
                    // Allowed(text = "1 piece 23kg") and is written back unchanged.
                    when (it) {
                        "allowed", "true" -> TariffFeatureAvailability.Allowed()
                        "restrict" -> TariffFeatureAvailability.Restrict
                        "paid" -> TariffFeatureAvailability.Paid
                        "free" -> TariffFeatureAvailability.Free
                        "no_info" -> TariffFeatureAvailability.Unknown
                        "not_allowed", "false" -> TariffFeatureAvailability.NotAllowed
                        else -> TariffFeatureAvailability.Allowed(text = it)
                    }
                }
                ?: TariffFeatureAvailability.Unknown
    }
}

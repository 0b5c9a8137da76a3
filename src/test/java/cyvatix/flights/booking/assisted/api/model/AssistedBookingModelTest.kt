/*
 * Checks how kotlinx.serialization maps the assisted-booking models. A full ticket JSON is decoded
 * and spot-checked, and copies of it with a required key removed must throw
 * SerializationException. Each availability word is decoded into its TariffFeatureAvailability
 * case and encoded back through TariffFeatureAvailabilitySerializer to the same quoted word.
 * Strings that are not on the word list are checked to fall back to Allowed or Unknown.
 */
package cyvatix.flights.booking.assisted.api.model

import cyvatix.flights.booking.assisted.api.model.AssistedBookingTariffFeatures.TariffFeatureAvailability
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AssistedBookingModelTest {

    /**
     * The sample has one segment with one flight and one term under the key "agency". The test
     * expects snake_case keys to land in camelCase properties: segment becomes segments,
     * rating_summary becomes ratingSummary, and flights_baggage becomes flightsBaggage. The sample
     * has no "rating" key, so rating must decode to null.
     */
    private val ticketJson = """
        {"segments_time": [[1714550400, 1714561200]], "rating_summary": {"total": 8.5, "reviews_count": 120},
         "segment": [{"flight": [{"departure": "SVO", "arrival": "LED", "departure_timestamp": 1714550400,
           "arrival_timestamp": 1714561200, "duration": 90, "operating_carrier": "SU", "number": "10"}]}],
         "carriers": ["SU"], "total_duration": 90, "segments_airports": [["SVO", "LED"]],
         "validating_carrier": "SU", "max_stops": 0, "stops_airports": [], "max_stop_duration": 0,
         "segment_durations": [90], "sign": "abc", "is_direct": true,
         "terms": {"agency": {"flights_baggage": [["1PC"]], "flights_handbags": [["1PC"]],
           "currency": "rub", "price": 5400.5, "unified_price": 5400, "url": 42}}}
    """

    @Test
    fun ticketWithTermsDecodesAndRequiredKeysAreEnforced() {
        val ticket = Json.decodeFromString<AssistedBookingTicket>(ticketJson)
        val term = ticket.terms.getValue("agency")
        // A delta of 0.0 asks for an exact match, which works because 5400.5 is exactly
        // representable as a double.
        assertEquals(5400.5, term.price, 0.0)
        // url is a bare number in the JSON and is read as a Long.
        assertEquals(42L, term.url)
        assertEquals(listOf(listOf("1PC")), term.flightsBaggage)
        assertEquals("LED", ticket.segments.single().flight.single().arrival)
        // ratingSummary is nullable, so !! makes a missing summary fail the test with an exception
        // instead of an assertion.
        assertEquals(8.5f, ticket.ratingSummary!!.total)
        assertNull(ticket.rating)

        // Each input lacks one required key. The first drops "sign" from the ticket, the second
        // renames the term's "url", and the third is a tariff-features object with only
        // "handbags".
        for (json in listOf(
            ticketJson.replace("\"sign\": \"abc\",", ""),
            ticketJson.replace("\"url\": 42", "\"unused\": 42"),
            """{"handbags": "1PC"}"""
        )) {
            try {
                if ("handbags" in json) Json.decodeFromString<AssistedBookingTariffFeatures>(json)
                else Json.decodeFromString<AssistedBookingTicket>(json)
                // AssertionError is not a SerializationException, so the catch below lets it
                // through and the test fails whenever decoding succeeds.
                throw AssertionError("decoded without a required key: $json")
            } catch (expected: SerializationException) {
            }
        }
    }

    @Test
    fun availabilityWordsMapToTheirCases() {
        // Allowed() is built fresh and compared by equality, while the other cases are used as
        // single shared instances. "no_info" is the wire word for Unknown.
        val words = mapOf(
            "allowed" to TariffFeatureAvailability.Allowed(),
            "restrict" to TariffFeatureAvailability.Restrict,
            "paid" to TariffFeatureAvailability.Paid,
            "free" to TariffFeatureAvailability.Free,
            "no_info" to TariffFeatureAvailability.Unknown,
            "not_allowed" to TariffFeatureAvailability.NotAllowed
        )
        for ((word, case) in words) {
            val json = """{"handbags":"1PC","baggage":"23kg","refund":"$word"}"""
            val features = Json.decodeFromString<AssistedBookingTariffFeatures>(json)
            assertEquals(case, features.refund)
            // Passing the serializer explicitly encodes one bare value, so the result is the word
            // wrapped in JSON quotes.
            assertEquals("\"$word\"", Json.encodeToString(AssistedBookingTariffFeatures.TariffFeatureAvailabilitySerializer, case))
        }

        // These strings are not on the word list. Free text becomes Allowed carrying that text, a
        // blank string becomes Unknown, and "true" becomes a plain Allowed().
        val odd = Json.decodeFromString<AssistedBookingTariffFeatures>(
            """{"handbags":"1PC","baggage":"23kg","refund":"with fee 50 EUR","changing":" ","miles":"true"}"""
        )
        assertEquals(TariffFeatureAvailability.Allowed("with fee 50 EUR"), odd.refund)
        assertEquals(TariffFeatureAvailability.Unknown, odd.changing)
        assertEquals(TariffFeatureAvailability.Allowed(), odd.miles)
        // When the whole object is encoded, the free text kept by Allowed is written back
        // unchanged as the refund value.
        assertTrue(Json.encodeToString(odd).contains("\"refund\":\"with fee 50 EUR\""))
    }
}

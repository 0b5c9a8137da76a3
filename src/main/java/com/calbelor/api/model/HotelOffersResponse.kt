package com.calbelor.api.model

/**
 * The hotel-offers API's answer: one hotel's offers for the searched dates and guests, each with
 * the gate (agency) that sells it and its room.
 */
class HotelOffersResponse(
    val hotelId: Int,
    val propertyType: HotelPropertyType,
    val offers: List<HotelOffer>
)

/**
 * An offer with its seller and room.
 *
 * @param proposal the offer as the search gives it (same id and price).
 * @param numRooms rooms booked for the guests.
 * @param expiresIn seconds the gate holds the price after the search.
 */
class HotelOffer(
    val proposal: Proposal,
    val gate: Gate,
    val room: Room,
    val numRooms: Int,
    val expiresIn: Long
) {

    class Gate(val id: Int, val name: String)

    class Room(val id: Long, val type: String, val name: String, val photoIds: List<Long>)
}

enum class HotelPropertyType { HOTEL, HOSTEL }

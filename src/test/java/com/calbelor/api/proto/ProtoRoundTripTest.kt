package com.calbelor.api.proto

import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtoRoundTripTest {

    private val moscow = Coords.newBuilder().setLat(55.7558).setLon(37.6173)

    private fun searchless() = SearchlessDisplayDataRequest.newBuilder()
        .addAllHotelsIds(listOf(1, 300, 70000))
        .setCheckIn("2024-05-01").setCheckOut("2024-05-04").setCurrency("eur").setLocale("en")
        .setMarker("m").setHost("app").addLocationsIds(12).setMobileToken("t").setAllowEn(true).setUuid("u")
        .addRooms(Room.newBuilder().setAdults(2).addAllChildren(listOf(4, 11)))
        .addRooms(Room.newBuilder().setAdults(1))
        .putFlags("fast", "1").putFlags("ab", "b")
        .setResultChunkSize(20).setFields("all").setForceAbMobile("x").setTargetLocationId(12)
        .setCoords(moscow).setTargetHotelId(300)
        .build()

    private fun poiZones() = PoiZoneResponse.newBuilder()
        .putPoiZones("center", PoiZone.newBuilder().setName("City centre").build())
        .putPoiZones("airport", PoiZone.newBuilder().setName("Airport").build())
        .addAllDisplayOrder(listOf("center", "airport"))
        .build()

    @Test
    fun everyMessageSurvivesWriteAndParse() {
        val messages: List<Pair<MessageLite, (ByteArray) -> MessageLite>> = listOf(
            Badge.newBuilder().setLabel("Top").setColor("#ff0000").setType("popular").setShowOnSearchCard(true)
                .setConfig(BadgeSettings.newBuilder().setIcon("star")).setOrder(3).addVisibleWith("map").build()
                to Badge::parseFrom,
            ClickRequest.newBuilder().setSearchId("s1").setHotelId(7).setRoomId(8).setGateId(9).setFields("f")
                .setForceAbMobile("ab").build() to ClickRequest::parseFrom,
            HotelsBestRequest.newBuilder().setMinCount(1).setMaxCount(10).setAdults(2).setChildren(1).setInfants(1)
                .setIata("MOW").setDateFrom("2024-05-01").setDateTo("2024-05-04").setLocale("en").setCurrency("eur")
                .setMarker("m").setChannel("c").setPhotoWidth(640).setPhotoHeight(480).setPhotoShowHotelName(true)
                .setPhotoShowStars(true).setPhotoShowRating(true).setPhotoShowPriceFrom(true)
                .setPhotoShowCategory(true).setPhotoWorkaroundZeroStars(true).setUtmSource("us")
                .setUtmCampaign("uc").setUtmTerm("ut").setUtmName("un").setUtmMedium("um").setEngine("e")
                .build() to HotelsBestRequest::parseFrom,
            NearestLocationsRequest.newBuilder().setLocale("en").setLocationObject(LocationObject.newBuilder().setId(12))
                .setCoords(moscow).setEngine("e").build() to NearestLocationsRequest::parseFrom,
            Poi.newBuilder().setCategory("museum").setName("Музей").setLocation(moscow).setId(5)
                .setLatinName("Muzei").build() to Poi::parseFrom,
            PoiZoneRequest.newBuilder().setLocale("en").setLat(55.7f).setLon(37.6f).setCoords(moscow).build()
                to PoiZoneRequest::parseFrom,
            poiZones() to PoiZoneResponse::parseFrom,
            searchless() to SearchlessDisplayDataRequest::parseFrom,
            SettingsActualizeRequest.newBuilder().setSource("android").setApplication("hotels")
                .setSettings(AccountSettings.newBuilder().setCurrency("usd")).build() to SettingsActualizeRequest::parseFrom,
            SubscribeRequest.newBuilder().setSource("android").setApplication("hotels").setLocale("en")
                .setSubscription(Subscription.newBuilder().setEmail("a@b.c")).build() to SubscribeRequest::parseFrom
        )
        for ((message, parse) in messages) {
            assertEquals(message, parse(message.toByteArray()))
        }

        val zones = PoiZoneResponse.parseFrom(poiZones().toByteString())
        assertEquals("City centre", zones.getPoiZonesOrThrow("center").name)
        assertFalse(zones.containsPoiZones("beach"))
        assertEquals(listOf("center", "airport"), zones.displayOrderList)

        val request = SearchlessDisplayDataRequest.parseFrom(searchless().toByteArray())
        assertEquals(listOf(1, 300, 70000), request.hotelsIdsList)
        assertEquals(mapOf("fast" to "1", "ab" to "b"), request.flagsMap)
        assertEquals(listOf(4, 11), request.getRooms(0).childrenList)
        assertEquals(1, request.getRooms(1).adults)
        assertEquals(55.7558, request.coords.lat, 0.0)
        assertTrue(request.hasCoords())
    }

    @Test
    fun truncatedInputIsRefused() {
        val request = searchless().toByteArray()
        val zones = poiZones().toByteArray()
        // the last byte missing, and a packed id run cut short (tag, length 6, then only 2 bytes)
        for ((bytes, parse) in listOf<Pair<ByteArray, (ByteArray) -> Any>>(
            request.copyOf(request.size - 1) to SearchlessDisplayDataRequest::parseFrom,
            request.copyOf(4) to SearchlessDisplayDataRequest::parseFrom,
            zones.copyOf(zones.size - 1) to PoiZoneResponse::parseFrom
        )) {
            try {
                parse(bytes)
                throw AssertionError("parsed ${bytes.size} truncated bytes")
            } catch (expected: InvalidProtocolBufferException) {
            }
        }
    }
}

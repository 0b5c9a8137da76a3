package com.calbelor.api.proto

import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import org.junit.Assert.assertEquals
import org.junit.Test

// The messages that no job of the app sends or reads yet; the hotel clients' tests cover the others.
class ProtoRoundTripTest {

    private val moscow = Coords.newBuilder().setLat(55.7558).setLon(37.6173)

    @Test
    fun everyMessageSurvivesWriteAndParse() {
        val messages: List<Pair<MessageLite, (ByteArray) -> MessageLite>> = listOf(
            Badge.newBuilder().setLabel("Top").setColor("#ff0000").setType("popular").setShowOnSearchCard(true)
                .setConfig(BadgeSettings.newBuilder().setIcon("star")).setOrder(3).addVisibleWith("map").build()
                to Badge::parseFrom,
            HotelsBestRequest.newBuilder().setMinCount(1).setMaxCount(10).setAdults(2).setChildren(1).setInfants(1)
                .setIata("MOW").setDateFrom("2024-05-01").setDateTo("2024-05-04").setLocale("en").setCurrency("eur")
                .setMarker("m").setChannel("c").setPhotoWidth(640).setPhotoHeight(480).setPhotoShowHotelName(true)
                .setPhotoShowStars(true).setPhotoShowRating(true).setPhotoShowPriceFrom(true)
                .setPhotoShowCategory(true).setPhotoWorkaroundZeroStars(true).setUtmSource("us")
                .setUtmCampaign("uc").setUtmTerm("ut").setUtmName("un").setUtmMedium("um").setEngine("e")
                .build() to HotelsBestRequest::parseFrom,
            Poi.newBuilder().setCategory("museum").setName("Музей").setLocation(moscow).setId(5)
                .setLatinName("Muzei").build() to Poi::parseFrom,
            SettingsActualizeRequest.newBuilder().setSource("android").setApplication("hotels")
                .setSettings(AccountSettings.newBuilder().setCurrency("usd")).build() to SettingsActualizeRequest::parseFrom,
            SubscribeRequest.newBuilder().setSource("android").setApplication("hotels").setLocale("en")
                .setSubscription(Subscription.newBuilder().setEmail("a@b.c")).build() to SubscribeRequest::parseFrom
        )
        for ((message, parse) in messages) {
            assertEquals(message, parse(message.toByteArray()))
        }
    }

    @Test
    fun truncatedZonesAreRefused() {
        val zones = PoiZoneResponse.newBuilder()
            .putPoiZones("center", PoiZone.newBuilder().setName("City centre").build())
            .addDisplayOrder("center")
            .build().toByteArray()
        try {
            PoiZoneResponse.parseFrom(zones.copyOf(zones.size - 1))
            throw AssertionError("parsed truncated zones")
        } catch (expected: InvalidProtocolBufferException) {
        }
    }
}

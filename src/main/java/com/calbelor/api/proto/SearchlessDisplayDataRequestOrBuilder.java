package com.calbelor.api.proto;

public interface SearchlessDisplayDataRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>repeated uint32 hotels_ids = 1;</code> */
    java.util.List<Integer> getHotelsIdsList();
    int getHotelsIdsCount();
    int getHotelsIds(int index);

    /** <code>string check_in = 2;</code> */
    String getCheckIn();
    com.google.protobuf.ByteString getCheckInBytes();

    /** <code>string check_out = 3;</code> */
    String getCheckOut();
    com.google.protobuf.ByteString getCheckOutBytes();

    /** <code>string currency = 4;</code> */
    String getCurrency();
    com.google.protobuf.ByteString getCurrencyBytes();

    /** <code>string locale = 5;</code> */
    String getLocale();
    com.google.protobuf.ByteString getLocaleBytes();

    /** <code>string marker = 6;</code> */
    String getMarker();
    com.google.protobuf.ByteString getMarkerBytes();

    /** <code>string host = 7;</code> */
    String getHost();
    com.google.protobuf.ByteString getHostBytes();

    /** <code>repeated uint32 locations_ids = 8;</code> */
    java.util.List<Integer> getLocationsIdsList();
    int getLocationsIdsCount();
    int getLocationsIds(int index);

    /** <code>string mobile_token = 9;</code> */
    String getMobileToken();
    com.google.protobuf.ByteString getMobileTokenBytes();

    /** <code>bool allow_en = 10;</code> */
    boolean getAllowEn();

    /** <code>string uuid = 11;</code> */
    String getUuid();
    com.google.protobuf.ByteString getUuidBytes();

    /** <code>repeated Room rooms = 12;</code> */
    java.util.List<Room> getRoomsList();
    int getRoomsCount();
    Room getRooms(int index);

    /** <code>map&lt;string, string&gt; flags = 13;</code> */
    int getFlagsCount();
    boolean containsFlags(String key);
    /** Use {@link #getFlagsMap()} instead. */
    @Deprecated
    java.util.Map<String, String> getFlags();
    java.util.Map<String, String> getFlagsMap();
    String getFlagsOrDefault(String key, String defaultValue);
    String getFlagsOrThrow(String key);

    /** <code>uint32 result_chunk_size = 14;</code> */
    int getResultChunkSize();

    /** <code>string fields = 15;</code> */
    String getFields();
    com.google.protobuf.ByteString getFieldsBytes();

    /** <code>string force_ab_mobile = 16;</code> */
    String getForceAbMobile();
    com.google.protobuf.ByteString getForceAbMobileBytes();

    /** <code>uint32 target_location_id = 17;</code> */
    int getTargetLocationId();

    /** <code>Coords coords = 18;</code> */
    boolean hasCoords();
    Coords getCoords();

    /** <code>uint32 target_hotel_id = 19;</code> */
    int getTargetHotelId();
}

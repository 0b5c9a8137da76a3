package com.calbelor.api.proto;

import java.util.Objects;

/**
 * Lite protobuf message. Its fields change only through its private mutators, which the Builder
 * calls after copyOnWrite.
 */
public final class SearchlessDisplayDataRequest extends
    com.google.protobuf.GeneratedMessageLite<
        SearchlessDisplayDataRequest, SearchlessDisplayDataRequest.Builder> implements
    SearchlessDisplayDataRequestOrBuilder {
  /**
   * Only touched by the merge branch of the VISIT case.
   */
  private int bitField0_;
  private SearchlessDisplayDataRequest() {
    // Every string starts as "" and every collection as a shared empty container. Getters
    // therefore never return null.
    hotelsIds_ = emptyIntList();
    checkIn_ = "";
    checkOut_ = "";
    currency_ = "";
    locale_ = "";
    marker_ = "";
    host_ = "";
    locationsIds_ = emptyIntList();
    mobileToken_ = "";
    uuid_ = "";
    rooms_ = emptyProtobufList();
    flags_ = com.google.protobuf.MapFieldLite.emptyMapField();
    fields_ = "";
    forceAbMobile_ = "";
  }
  public static final int HOTELS_IDS_FIELD_NUMBER = 1;
  /**
   * Holds uint32 values in Java ints, so values above 2147483647 read back as negative numbers.
   */
  private com.google.protobuf.Internal.IntList hotelsIds_;
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @return A list containing the hotelsIds.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getHotelsIdsList() {
    return hotelsIds_;
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @return The count of hotelsIds.
   */
  @java.lang.Override
  public int getHotelsIdsCount() {
    return hotelsIds_.size();
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @param index The index of the element to return.
   * @return The hotelsIds at the given index.
   */
  @java.lang.Override
  public int getHotelsIds(int index) {
    return hotelsIds_.getInt(index);
  }
  /**
   * -1 marks the packed size as not yet computed. getSerializedSize overwrites it on every full
   * computation.
   */
  private int hotelsIdsMemoizedSerializedSize = -1;
  /**
   * The list may be the shared empty list or a frozen one, so it is copied before the first write.
   * Writes never reach a list that another message may share.
   */
  private void ensureHotelsIdsIsMutable() {
    if (!hotelsIds_.isModifiable()) {
      hotelsIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(hotelsIds_);
    }
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @param index The index to set the value at.
   * @param value The hotelsIds to set.
   */
  private void setHotelsIds(
      int index, int value) {
    ensureHotelsIdsIsMutable();
    hotelsIds_.setInt(index, value);
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @param value The hotelsIds to add.
   */
  private void addHotelsIds(int value) {
    ensureHotelsIdsIsMutable();
    hotelsIds_.addInt(value);
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   * @param values The hotelsIds to add.
   */
  private void addAllHotelsIds(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureHotelsIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, hotelsIds_);
  }
  /**
   * <code>repeated uint32 hotels_ids = 1;</code>
   */
  private void clearHotelsIds() {
    hotelsIds_ = emptyIntList();
  }

  public static final int CHECK_IN_FIELD_NUMBER = 2;
  private java.lang.String checkIn_;
  /**
   * <code>string check_in = 2;</code>
   * @return The checkIn.
   */
  @java.lang.Override
  public java.lang.String getCheckIn() {
    return checkIn_;
  }
  /**
   * <code>string check_in = 2;</code>
   * @return The bytes for checkIn.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCheckInBytes() {
    // A new ByteString is encoded on every call; nothing is cached. Each call costs time in
    // proportion to the string length.
    return com.google.protobuf.ByteString.copyFromUtf8(checkIn_);
  }
  /**
   * <code>string check_in = 2;</code>
   * @param value The checkIn to set.
   */
  private void setCheckIn(
      java.lang.String value) {
    Objects.requireNonNull(value);

    checkIn_ = value;
  }
  /**
   * <code>string check_in = 2;</code>
   */
  private void clearCheckIn() {

    // Resets to the default instance's value, which is the empty string set in the constructor.
    checkIn_ = getDefaultInstance().getCheckIn();
  }
  /**
   * <code>string check_in = 2;</code>
   * @param value The bytes for checkIn to set.
   */
  private void setCheckInBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Rejects bytes that are not valid UTF-8 before anything is stored, so the field keeps its old
    // value on failure.
    checkByteStringIsUtf8(value);
    checkIn_ = value.toStringUtf8();
  }

  public static final int CHECK_OUT_FIELD_NUMBER = 3;
  private java.lang.String checkOut_;
  /**
   * <code>string check_out = 3;</code>
   * @return The checkOut.
   */
  @java.lang.Override
  public java.lang.String getCheckOut() {
    return checkOut_;
  }
  /**
   * <code>string check_out = 3;</code>
   * @return The bytes for checkOut.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCheckOutBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(checkOut_);
  }
  /**
   * <code>string check_out = 3;</code>
   * @param value The checkOut to set.
   */
  private void setCheckOut(
      java.lang.String value) {
    Objects.requireNonNull(value);

    checkOut_ = value;
  }
  /**
   * <code>string check_out = 3;</code>
   */
  private void clearCheckOut() {

    checkOut_ = getDefaultInstance().getCheckOut();
  }
  /**
   * <code>string check_out = 3;</code>
   * @param value The bytes for checkOut to set.
   */
  private void setCheckOutBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    checkOut_ = value.toStringUtf8();
  }

  public static final int CURRENCY_FIELD_NUMBER = 4;
  private java.lang.String currency_;
  /**
   * <code>string currency = 4;</code>
   * @return The currency.
   */
  @java.lang.Override
  public java.lang.String getCurrency() {
    return currency_;
  }
  /**
   * <code>string currency = 4;</code>
   * @return The bytes for currency.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
  /**
   * <code>string currency = 4;</code>
   * @param value The currency to set.
   */
  private void setCurrency(
      java.lang.String value) {
    Objects.requireNonNull(value);

    currency_ = value;
  }
  /**
   * <code>string currency = 4;</code>
   */
  private void clearCurrency() {

    currency_ = getDefaultInstance().getCurrency();
  }
  /**
   * <code>string currency = 4;</code>
   * @param value The bytes for currency to set.
   */
  private void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    currency_ = value.toStringUtf8();
  }

  public static final int LOCALE_FIELD_NUMBER = 5;
  private java.lang.String locale_;
  /**
   * <code>string locale = 5;</code>
   * @return The locale.
   */
  @java.lang.Override
  public java.lang.String getLocale() {
    return locale_;
  }
  /**
   * <code>string locale = 5;</code>
   * @return The bytes for locale.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLocaleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(locale_);
  }
  /**
   * <code>string locale = 5;</code>
   * @param value The locale to set.
   */
  private void setLocale(
      java.lang.String value) {
    Objects.requireNonNull(value);

    locale_ = value;
  }
  /**
   * <code>string locale = 5;</code>
   */
  private void clearLocale() {

    locale_ = getDefaultInstance().getLocale();
  }
  /**
   * <code>string locale = 5;</code>
   * @param value The bytes for locale to set.
   */
  private void setLocaleBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    locale_ = value.toStringUtf8();
  }

  public static final int MARKER_FIELD_NUMBER = 6;
  private java.lang.String marker_;
  /**
   * <code>string marker = 6;</code>
   * @return The marker.
   */
  @java.lang.Override
  public java.lang.String getMarker() {
    return marker_;
  }
  /**
   * <code>string marker = 6;</code>
   * @return The bytes for marker.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMarkerBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(marker_);
  }
  /**
   * <code>string marker = 6;</code>
   * @param value The marker to set.
   */
  private void setMarker(
      java.lang.String value) {
    Objects.requireNonNull(value);

    marker_ = value;
  }
  /**
   * <code>string marker = 6;</code>
   */
  private void clearMarker() {

    marker_ = getDefaultInstance().getMarker();
  }
  /**
   * <code>string marker = 6;</code>
   * @param value The bytes for marker to set.
   */
  private void setMarkerBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    marker_ = value.toStringUtf8();
  }

  public static final int HOST_FIELD_NUMBER = 7;
  private java.lang.String host_;
  /**
   * <code>string host = 7;</code>
   * @return The host.
   */
  @java.lang.Override
  public java.lang.String getHost() {
    return host_;
  }
  /**
   * <code>string host = 7;</code>
   * @return The bytes for host.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getHostBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(host_);
  }
  /**
   * <code>string host = 7;</code>
   * @param value The host to set.
   */
  private void setHost(
      java.lang.String value) {
    Objects.requireNonNull(value);

    host_ = value;
  }
  /**
   * <code>string host = 7;</code>
   */
  private void clearHost() {

    host_ = getDefaultInstance().getHost();
  }
  /**
   * <code>string host = 7;</code>
   * @param value The bytes for host to set.
   */
  private void setHostBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    host_ = value.toStringUtf8();
  }

  public static final int LOCATIONS_IDS_FIELD_NUMBER = 8;
  private com.google.protobuf.Internal.IntList locationsIds_;
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @return A list containing the locationsIds.
   */
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getLocationsIdsList() {
    return locationsIds_;
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @return The count of locationsIds.
   */
  @java.lang.Override
  public int getLocationsIdsCount() {
    return locationsIds_.size();
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @param index The index of the element to return.
   * @return The locationsIds at the given index.
   */
  @java.lang.Override
  public int getLocationsIds(int index) {
    return locationsIds_.getInt(index);
  }
  /**
   * Same rule as hotelsIdsMemoizedSerializedSize: this holds the payload length only, and writeTo
   * depends on getSerializedSize having run first.
   */
  private int locationsIdsMemoizedSerializedSize = -1;
  private void ensureLocationsIdsIsMutable() {
    if (!locationsIds_.isModifiable()) {
      locationsIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(locationsIds_);
    }
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @param index The index to set the value at.
   * @param value The locationsIds to set.
   */
  private void setLocationsIds(
      int index, int value) {
    ensureLocationsIdsIsMutable();
    locationsIds_.setInt(index, value);
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @param value The locationsIds to add.
   */
  private void addLocationsIds(int value) {
    ensureLocationsIdsIsMutable();
    locationsIds_.addInt(value);
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   * @param values The locationsIds to add.
   */
  private void addAllLocationsIds(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureLocationsIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, locationsIds_);
  }
  /**
   * <code>repeated uint32 locations_ids = 8;</code>
   */
  private void clearLocationsIds() {
    locationsIds_ = emptyIntList();
  }

  public static final int MOBILE_TOKEN_FIELD_NUMBER = 9;
  private java.lang.String mobileToken_;
  /**
   * <code>string mobile_token = 9;</code>
   * @return The mobileToken.
   */
  @java.lang.Override
  public java.lang.String getMobileToken() {
    return mobileToken_;
  }
  /**
   * <code>string mobile_token = 9;</code>
   * @return The bytes for mobileToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMobileTokenBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mobileToken_);
  }
  /**
   * <code>string mobile_token = 9;</code>
   * @param value The mobileToken to set.
   */
  private void setMobileToken(
      java.lang.String value) {
    Objects.requireNonNull(value);

    mobileToken_ = value;
  }
  /**
   * <code>string mobile_token = 9;</code>
   */
  private void clearMobileToken() {

    mobileToken_ = getDefaultInstance().getMobileToken();
  }
  /**
   * <code>string mobile_token = 9;</code>
   * @param value The bytes for mobileToken to set.
   */
  private void setMobileTokenBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    mobileToken_ = value.toStringUtf8();
  }

  public static final int ALLOW_EN_FIELD_NUMBER = 10;
  private boolean allowEn_;
  /**
   * <code>bool allow_en = 10;</code>
   * @return The allowEn.
   */
  @java.lang.Override
  public boolean getAllowEn() {
    return allowEn_;
  }
  /**
   * <code>bool allow_en = 10;</code>
   * @param value The allowEn to set.
   */
  private void setAllowEn(boolean value) {

    allowEn_ = value;
  }
  /**
   * <code>bool allow_en = 10;</code>
   */
  private void clearAllowEn() {

    allowEn_ = false;
  }

  public static final int UUID_FIELD_NUMBER = 11;
  private java.lang.String uuid_;
  /**
   * <code>string uuid = 11;</code>
   * @return The uuid.
   */
  @java.lang.Override
  public java.lang.String getUuid() {
    return uuid_;
  }
  /**
   * <code>string uuid = 11;</code>
   * @return The bytes for uuid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uuid_);
  }
  /**
   * <code>string uuid = 11;</code>
   * @param value The uuid to set.
   */
  private void setUuid(
      java.lang.String value) {
    Objects.requireNonNull(value);

    uuid_ = value;
  }
  /**
   * <code>string uuid = 11;</code>
   */
  private void clearUuid() {

    uuid_ = getDefaultInstance().getUuid();
  }
  /**
   * <code>string uuid = 11;</code>
   * @param value The bytes for uuid to set.
   */
  private void setUuidBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    uuid_ = value.toStringUtf8();
  }

  public static final int ROOMS_FIELD_NUMBER = 12;
  /**
   * Frozen after parsing or building. ensureRoomsIsMutable copies it before any change.
   */
  private com.google.protobuf.Internal.ProtobufList<Room> rooms_;
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  @java.lang.Override
  public java.util.List<Room> getRoomsList() {
    return rooms_;
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  public java.util.List<? extends RoomOrBuilder>
      getRoomsOrBuilderList() {
    return rooms_;
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  @java.lang.Override
  public int getRoomsCount() {
    return rooms_.size();
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  @java.lang.Override
  public Room getRooms(int index) {
    return rooms_.get(index);
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  public RoomOrBuilder getRoomsOrBuilder(
      int index) {
    return rooms_.get(index);
  }
  /**
   * Same copy-before-write rule for rooms. Parsed or default lists are frozen by MAKE_IMMUTABLE.
   */
  private void ensureRoomsIsMutable() {
    if (!rooms_.isModifiable()) {
      rooms_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(rooms_);
    }
  }

  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void setRooms(
      int index, Room value) {
    // A null room is rejected before the list is copied, so a failed call leaves the list as it
    // was.
    Objects.requireNonNull(value);
  ensureRoomsIsMutable();
    rooms_.set(index, value);
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void setRooms(
      int index, Room.Builder builderForValue) {
    ensureRoomsIsMutable();
    // Builds the Room at call time. Later changes to the builder are not reflected here.
    rooms_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void addRooms(Room value) {
    Objects.requireNonNull(value);
  ensureRoomsIsMutable();
    rooms_.add(value);
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void addRooms(
      int index, Room value) {
    Objects.requireNonNull(value);
  ensureRoomsIsMutable();
    rooms_.add(index, value);
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void addRooms(
      Room.Builder builderForValue) {
    ensureRoomsIsMutable();
    rooms_.add(builderForValue.build());
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void addRooms(
      int index, Room.Builder builderForValue) {
    ensureRoomsIsMutable();
    rooms_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void addAllRooms(
      java.lang.Iterable<? extends Room> values) {
    ensureRoomsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, rooms_);
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void clearRooms() {
    rooms_ = emptyProtobufList();
  }
  /**
   * <code>repeated Room rooms = 12;</code>
   */
  private void removeRooms(int index) {
    ensureRoomsIsMutable();
    // Throws IndexOutOfBoundsException for an index outside 0..size-1, after the list has already
    // been copied.
    rooms_.remove(index);
  }

  public static final int FLAGS_FIELD_NUMBER = 13;
  /**
   * Describes how one flags entry is encoded: a string key and a string value, each defaulting to
   * "".
   */
  public static final class FlagsDefaultEntryHolder {
    public static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  /**
   * Starts as the shared empty map. internalGetMutableFlags replaces it with a copy before the
   * first write.
   */
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> flags_;
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetFlags() {
    return flags_;
  }
  /**
   * Copies the map the first time a mutation is needed, since the starting map is the shared empty
   * one or a frozen parsed one.
   */
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
      internalGetMutableFlags() {
    if (!flags_.isMutable()) {
      flags_ = flags_.mutableCopy();
    }
    return flags_;
  }
  /**
   * <code>map&lt;string, string&gt; flags = 13;</code>
   */
  @java.lang.Override
  public int getFlagsCount() {
    return internalGetFlags().size();
  }
  /**
   * <code>map&lt;string, string&gt; flags = 13;</code>
   */
  @java.lang.Override
  public boolean containsFlags(
      java.lang.String key) {
    // A null key is rejected even for a lookup.
    Objects.requireNonNull(key);
    return internalGetFlags().containsKey(key);
  }
  /**
   * Use {@link #getFlagsMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getFlags() {
    return getFlagsMap();
  }
  /**
   * <code>map&lt;string, string&gt; flags = 13;</code>
   */
  @java.lang.Override
  public java.util.Map<java.lang.String, java.lang.String> getFlagsMap() {
    // Read-only view. Any attempt to change it throws UnsupportedOperationException.
    return java.util.Collections.unmodifiableMap(
        internalGetFlags());
  }
  /**
   * <code>map&lt;string, string&gt; flags = 13;</code>
   */
  @java.lang.Override
  public java.lang.String getFlagsOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    Objects.requireNonNull(key);
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetFlags();
    // Missing keys yield defaultValue, which may be null. Stored values are never null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; flags = 13;</code>
   */
  @java.lang.Override

  public java.lang.String getFlagsOrThrow(
      java.lang.String key) {
    Objects.requireNonNull(key);
    java.util.Map<java.lang.String, java.lang.String> map =
        internalGetFlags();
    // A missing key throws IllegalArgumentException with no message.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  private java.util.Map<java.lang.String, java.lang.String>
      getMutableFlagsMap() {
    return internalGetMutableFlags();
  }

  public static final int RESULT_CHUNK_SIZE_FIELD_NUMBER = 14;
  /**
   * uint32 kept in an int. Zero is the unset value and is not serialized.
   */
  private int resultChunkSize_;
  /**
   * <code>uint32 result_chunk_size = 14;</code>
   * @return The resultChunkSize.
   */
  @java.lang.Override
  public int getResultChunkSize() {
    return resultChunkSize_;
  }
  /**
   * <code>uint32 result_chunk_size = 14;</code>
   * @param value The resultChunkSize to set.
   */
  private void setResultChunkSize(int value) {

    resultChunkSize_ = value;
  }
  /**
   * <code>uint32 result_chunk_size = 14;</code>
   */
  private void clearResultChunkSize() {

    resultChunkSize_ = 0;
  }

  public static final int FIELDS_FIELD_NUMBER = 15;
  private java.lang.String fields_;
  /**
   * <code>string fields = 15;</code>
   * @return The fields.
   */
  @java.lang.Override
  public java.lang.String getFields() {
    return fields_;
  }
  /**
   * <code>string fields = 15;</code>
   * @return The bytes for fields.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getFieldsBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fields_);
  }
  /**
   * <code>string fields = 15;</code>
   * @param value The fields to set.
   */
  private void setFields(
      java.lang.String value) {
    Objects.requireNonNull(value);

    fields_ = value;
  }
  /**
   * <code>string fields = 15;</code>
   */
  private void clearFields() {

    fields_ = getDefaultInstance().getFields();
  }
  /**
   * <code>string fields = 15;</code>
   * @param value The bytes for fields to set.
   */
  private void setFieldsBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    fields_ = value.toStringUtf8();
  }

  public static final int FORCE_AB_MOBILE_FIELD_NUMBER = 16;
  private java.lang.String forceAbMobile_;
  /**
   * <code>string force_ab_mobile = 16;</code>
   * @return The forceAbMobile.
   */
  @java.lang.Override
  public java.lang.String getForceAbMobile() {
    return forceAbMobile_;
  }
  /**
   * <code>string force_ab_mobile = 16;</code>
   * @return The bytes for forceAbMobile.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getForceAbMobileBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(forceAbMobile_);
  }
  /**
   * <code>string force_ab_mobile = 16;</code>
   * @param value The forceAbMobile to set.
   */
  private void setForceAbMobile(
      java.lang.String value) {
    Objects.requireNonNull(value);

    forceAbMobile_ = value;
  }
  /**
   * <code>string force_ab_mobile = 16;</code>
   */
  private void clearForceAbMobile() {

    forceAbMobile_ = getDefaultInstance().getForceAbMobile();
  }
  /**
   * <code>string force_ab_mobile = 16;</code>
   * @param value The bytes for forceAbMobile to set.
   */
  private void setForceAbMobileBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    forceAbMobile_ = value.toStringUtf8();
  }

  public static final int TARGET_LOCATION_ID_FIELD_NUMBER = 17;
  private int targetLocationId_;
  /**
   * <code>uint32 target_location_id = 17;</code>
   * @return The targetLocationId.
   */
  @java.lang.Override
  public int getTargetLocationId() {
    return targetLocationId_;
  }
  /**
   * <code>uint32 target_location_id = 17;</code>
   * @param value The targetLocationId to set.
   */
  private void setTargetLocationId(int value) {

    targetLocationId_ = value;
  }
  /**
   * <code>uint32 target_location_id = 17;</code>
   */
  private void clearTargetLocationId() {

    targetLocationId_ = 0;
  }

  public static final int COORDS_FIELD_NUMBER = 18;
  private Coords coords_;
  /**
   * <code>Coords coords = 18;</code>
   */
  @java.lang.Override
  public boolean hasCoords() {
    // Presence of coords is tracked by null, unlike the scalar fields, where only a non-zero value
    // counts.
    return coords_ != null;
  }
  /**
   * <code>Coords coords = 18;</code>
   */
  @java.lang.Override
  public Coords getCoords() {
    // Never returns null. An unset field reads as Coords' default instance, so use hasCoords to
    // tell unset apart from empty.
    return coords_ == null ? Coords.getDefaultInstance() : coords_;
  }
  /**
   * <code>Coords coords = 18;</code>
   */
  private void setCoords(Coords value) {
    Objects.requireNonNull(value);
  // The value is stored by reference.
  coords_ = value;

  }
  /**
   * <code>Coords coords = 18;</code>
   */
  private void setCoords(
      Coords.Builder builderForValue) {
    // The builder is built at call time, so changes made to it later do not reach this message.
    coords_ = builderForValue.build();

  }
  /**
   * <code>Coords coords = 18;</code>
   */
  private void mergeCoords(Coords value) {
  // When coords are unset, or are the shared default instance (an identity comparison), the value
  // is taken as-is. Otherwise it is merged field by field onto a copy of the current coords.
  if (coords_ != null &&
        coords_ != Coords.getDefaultInstance()) {
      coords_ =
        Coords.newBuilder(coords_).mergeFrom(value).buildPartial();
    } else {
      coords_ = value;
    }

  }
  /**
   * <code>Coords coords = 18;</code>
   */
  private void clearCoords() {  coords_ = null;

  }

  public static final int TARGET_HOTEL_ID_FIELD_NUMBER = 19;
  private int targetHotelId_;
  /**
   * <code>uint32 target_hotel_id = 19;</code>
   * @return The targetHotelId.
   */
  @java.lang.Override
  public int getTargetHotelId() {
    return targetHotelId_;
  }
  /**
   * <code>uint32 target_hotel_id = 19;</code>
   * @param value The targetHotelId to set.
   */
  private void setTargetHotelId(int value) {

    targetHotelId_ = value;
  }
  /**
   * <code>uint32 target_hotel_id = 19;</code>
   */
  private void clearTargetHotelId() {

    targetHotelId_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computing the size first also fills hotelsIdsMemoizedSerializedSize and
    // locationsIdsMemoizedSerializedSize. The packed headers below write those as length prefixes,
    // so removing this call would emit stale or -1 lengths.
    getSerializedSize();
    // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10. All ids follow as one packed,
    // length-prefixed run, not one tag per id.
    if (getHotelsIdsList().size() > 0) {
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(hotelsIdsMemoizedSerializedSize);
    }
    for (int i = 0; i < hotelsIds_.size(); i++) {
      output.writeUInt32NoTag(hotelsIds_.getInt(i));
    }
    if (!checkIn_.isEmpty()) {
      output.writeString(2, getCheckIn());
    }
    if (!checkOut_.isEmpty()) {
      output.writeString(3, getCheckOut());
    }
    if (!currency_.isEmpty()) {
      output.writeString(4, getCurrency());
    }
    if (!locale_.isEmpty()) {
      output.writeString(5, getLocale());
    }
    if (!marker_.isEmpty()) {
      output.writeString(6, getMarker());
    }
    if (!host_.isEmpty()) {
      output.writeString(7, getHost());
    }
    if (getLocationsIdsList().size() > 0) {
      // Tag 66 is field 8 with wire type 2, since (8 << 3) | 2 = 66. It opens the packed run of
      // location ids.
      output.writeUInt32NoTag(66);
      output.writeUInt32NoTag(locationsIdsMemoizedSerializedSize);
    }
    for (int i = 0; i < locationsIds_.size(); i++) {
      output.writeUInt32NoTag(locationsIds_.getInt(i));
    }
    if (!mobileToken_.isEmpty()) {
      output.writeString(9, getMobileToken());
    }
    // Scalars and strings at their zero value are not written at all. Setting 0, false or "" is
    // therefore indistinguishable on the wire from never setting the field.
    if (allowEn_ != false) {
      output.writeBool(10, allowEn_);
    }
    if (!uuid_.isEmpty()) {
      output.writeString(11, getUuid());
    }
    // Each room is written as a separate length-delimited field 12. Order follows the list, and
    // parsing appends in the same order.
    for (int i = 0; i < rooms_.size(); i++) {
      output.writeMessage(12, rooms_.get(i));
    }
    // Each map entry is written as its own field-13 message holding a key and a value. A map of n
    // flags produces n separate records.
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetFlags().entrySet()) {
      FlagsDefaultEntryHolder.defaultEntry.serializeTo(
          output, 13, entry.getKey(), entry.getValue());
    }
    if (resultChunkSize_ != 0) {
      // writeUInt32 treats the int as unsigned, so a negative Java int is sent as a large unsigned
      // value. For example, -1 takes 5 bytes.
      output.writeUInt32(14, resultChunkSize_);
    }
    if (!fields_.isEmpty()) {
      output.writeString(15, getFields());
    }
    if (!forceAbMobile_.isEmpty()) {
      // Field 16 needs a two-byte tag because (16 << 3) | 2 = 130, which is above 127.
      // computeStringSize counts that extra byte.
      output.writeString(16, getForceAbMobile());
    }
    if (targetLocationId_ != 0) {
      output.writeUInt32(17, targetLocationId_);
    }
    if (coords_ != null) {
      output.writeMessage(18, getCoords());
    }
    if (targetHotelId_ != 0) {
      output.writeUInt32(19, targetHotelId_);
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // A value of -1 means not computed yet. Once set, the cached total is returned unchanged, so
    // it is only valid while no field changes after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < hotelsIds_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeUInt32SizeNoTag(hotelsIds_.getInt(i));
      }
      // Payload bytes are added even when the list is empty. They are 0 then, so an empty list
      // adds nothing to the size.
      size += dataSize;
      // The header is counted only for a non-empty list, matching writeTo, which skips tag and
      // length when there are no ids. For [1, 300] the header adds 1 tag byte and 1 length byte,
      // so the field costs 5 bytes in total.
      if (!getHotelsIdsList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      // Caches only the packed payload length, without the tag byte or the length varint, because
      // writeTo writes exactly this as the length prefix. For example, ids [1, 300] take 1 + 2 = 3
      // payload bytes, since 300 is at least 128 and needs two varint bytes.
      hotelsIdsMemoizedSerializedSize = dataSize;
    }
    if (!checkIn_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getCheckIn());
    }
    if (!checkOut_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getCheckOut());
    }
    if (!currency_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getCurrency());
    }
    if (!locale_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getLocale());
    }
    if (!marker_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getMarker());
    }
    if (!host_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getHost());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < locationsIds_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeUInt32SizeNoTag(locationsIds_.getInt(i));
      }
      size += dataSize;
      // Same layout as hotels_ids: one tag byte plus the length varint, and only when the list is
      // non-empty.
      if (!getLocationsIdsList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(dataSize);
      }
      locationsIdsMemoizedSerializedSize = dataSize;
    }
    if (!mobileToken_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getMobileToken());
    }
    if (allowEn_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(10, allowEn_);
    }
    if (!uuid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getUuid());
    }
    for (int i = 0; i < rooms_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, rooms_.get(i));
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetFlags().entrySet()) {
      size += FlagsDefaultEntryHolder.defaultEntry
          .computeMessageSize(13, entry.getKey(), entry.getValue());
    }
    if (resultChunkSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(14, resultChunkSize_);
    }
    if (!fields_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(15, getFields());
    }
    if (!forceAbMobile_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(16, getForceAbMobile());
    }
    if (targetLocationId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(17, targetLocationId_);
    }
    if (coords_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(18, getCoords());
    }
    if (targetHotelId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt32Size(19, targetHotelId_);
    }
    // Unknown fields kept from parsing are counted here and written last by writeTo, so the two
    // must stay in step.
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Input must be one complete message. Invalid bytes raise InvalidProtocolBufferException.
   */
  public static SearchlessDisplayDataRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchlessDisplayDataRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SearchlessDisplayDataRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message.
   */
  public static SearchlessDisplayDataRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SearchlessDisplayDataRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SearchlessDisplayDataRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the frozen default instance. The builder's first mutation copies it.
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(SearchlessDisplayDataRequest prototype) {
    // The prototype's values are taken as the starting point, and the prototype itself is left
    // unchanged.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code SearchlessDisplayDataRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        SearchlessDisplayDataRequest, Builder> implements
      SearchlessDisplayDataRequestOrBuilder {
    // Construct using com.calbelor.api.proto.SearchlessDisplayDataRequest.newBuilder()
    private Builder() {
      // The builder wraps a copy-on-write instance seeded from the default.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @return A list containing the hotelsIds.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getHotelsIdsList() {
      // Read-only view. Changes go through the builder's add, set and clear methods.
      return java.util.Collections.unmodifiableList(
          instance.getHotelsIdsList());
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @return The count of hotelsIds.
     */
    @java.lang.Override
    public int getHotelsIdsCount() {
      return instance.getHotelsIdsCount();
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @param index The index of the element to return.
     * @return The hotelsIds at the given index.
     */
    @java.lang.Override
    public int getHotelsIds(int index) {
      return instance.getHotelsIds(index);
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @param value The hotelsIds to set.
     * @return This builder for chaining.
     */
    public Builder setHotelsIds(
        int index, int value) {
      // copyOnWrite gives this builder its own instance before changing it, so messages already
      // returned by build() keep their values.
      copyOnWrite();
      instance.setHotelsIds(index, value);
      return this;
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @param value The hotelsIds to add.
     * @return This builder for chaining.
     */
    public Builder addHotelsIds(int value) {
      copyOnWrite();
      instance.addHotelsIds(value);
      return this;
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @param values The hotelsIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllHotelsIds(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllHotelsIds(values);
      return this;
    }
    /**
     * <code>repeated uint32 hotels_ids = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearHotelsIds() {
      copyOnWrite();
      instance.clearHotelsIds();
      return this;
    }

    /**
     * <code>string check_in = 2;</code>
     * @return The checkIn.
     */
    @java.lang.Override
    public java.lang.String getCheckIn() {
      return instance.getCheckIn();
    }
    /**
     * <code>string check_in = 2;</code>
     * @return The bytes for checkIn.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCheckInBytes() {
      return instance.getCheckInBytes();
    }
    /**
     * <code>string check_in = 2;</code>
     * @param value The checkIn to set.
     * @return This builder for chaining.
     */
    public Builder setCheckIn(
        java.lang.String value) {
      copyOnWrite();
      instance.setCheckIn(value);
      return this;
    }
    /**
     * <code>string check_in = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearCheckIn() {
      copyOnWrite();
      instance.clearCheckIn();
      return this;
    }
    /**
     * <code>string check_in = 2;</code>
     * @param value The bytes for checkIn to set.
     * @return This builder for chaining.
     */
    public Builder setCheckInBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCheckInBytes(value);
      return this;
    }

    /**
     * <code>string check_out = 3;</code>
     * @return The checkOut.
     */
    @java.lang.Override
    public java.lang.String getCheckOut() {
      return instance.getCheckOut();
    }
    /**
     * <code>string check_out = 3;</code>
     * @return The bytes for checkOut.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCheckOutBytes() {
      return instance.getCheckOutBytes();
    }
    /**
     * <code>string check_out = 3;</code>
     * @param value The checkOut to set.
     * @return This builder for chaining.
     */
    public Builder setCheckOut(
        java.lang.String value) {
      copyOnWrite();
      instance.setCheckOut(value);
      return this;
    }
    /**
     * <code>string check_out = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCheckOut() {
      copyOnWrite();
      instance.clearCheckOut();
      return this;
    }
    /**
     * <code>string check_out = 3;</code>
     * @param value The bytes for checkOut to set.
     * @return This builder for chaining.
     */
    public Builder setCheckOutBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCheckOutBytes(value);
      return this;
    }

    /**
     * <code>string currency = 4;</code>
     * @return The currency.
     */
    @java.lang.Override
    public java.lang.String getCurrency() {
      return instance.getCurrency();
    }
    /**
     * <code>string currency = 4;</code>
     * @return The bytes for currency.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCurrencyBytes() {
      return instance.getCurrencyBytes();
    }
    /**
     * <code>string currency = 4;</code>
     * @param value The currency to set.
     * @return This builder for chaining.
     */
    public Builder setCurrency(
        java.lang.String value) {
      copyOnWrite();
      instance.setCurrency(value);
      return this;
    }
    /**
     * <code>string currency = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCurrency() {
      copyOnWrite();
      instance.clearCurrency();
      return this;
    }
    /**
     * <code>string currency = 4;</code>
     * @param value The bytes for currency to set.
     * @return This builder for chaining.
     */
    public Builder setCurrencyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCurrencyBytes(value);
      return this;
    }

    /**
     * <code>string locale = 5;</code>
     * @return The locale.
     */
    @java.lang.Override
    public java.lang.String getLocale() {
      return instance.getLocale();
    }
    /**
     * <code>string locale = 5;</code>
     * @return The bytes for locale.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLocaleBytes() {
      return instance.getLocaleBytes();
    }
    /**
     * <code>string locale = 5;</code>
     * @param value The locale to set.
     * @return This builder for chaining.
     */
    public Builder setLocale(
        java.lang.String value) {
      copyOnWrite();
      instance.setLocale(value);
      return this;
    }
    /**
     * <code>string locale = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocale() {
      copyOnWrite();
      instance.clearLocale();
      return this;
    }
    /**
     * <code>string locale = 5;</code>
     * @param value The bytes for locale to set.
     * @return This builder for chaining.
     */
    public Builder setLocaleBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLocaleBytes(value);
      return this;
    }

    /**
     * <code>string marker = 6;</code>
     * @return The marker.
     */
    @java.lang.Override
    public java.lang.String getMarker() {
      return instance.getMarker();
    }
    /**
     * <code>string marker = 6;</code>
     * @return The bytes for marker.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMarkerBytes() {
      return instance.getMarkerBytes();
    }
    /**
     * <code>string marker = 6;</code>
     * @param value The marker to set.
     * @return This builder for chaining.
     */
    public Builder setMarker(
        java.lang.String value) {
      copyOnWrite();
      instance.setMarker(value);
      return this;
    }
    /**
     * <code>string marker = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearMarker() {
      copyOnWrite();
      instance.clearMarker();
      return this;
    }
    /**
     * <code>string marker = 6;</code>
     * @param value The bytes for marker to set.
     * @return This builder for chaining.
     */
    public Builder setMarkerBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMarkerBytes(value);
      return this;
    }

    /**
     * <code>string host = 7;</code>
     * @return The host.
     */
    @java.lang.Override
    public java.lang.String getHost() {
      return instance.getHost();
    }
    /**
     * <code>string host = 7;</code>
     * @return The bytes for host.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getHostBytes() {
      return instance.getHostBytes();
    }
    /**
     * <code>string host = 7;</code>
     * @param value The host to set.
     * @return This builder for chaining.
     */
    public Builder setHost(
        java.lang.String value) {
      copyOnWrite();
      instance.setHost(value);
      return this;
    }
    /**
     * <code>string host = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearHost() {
      copyOnWrite();
      instance.clearHost();
      return this;
    }
    /**
     * <code>string host = 7;</code>
     * @param value The bytes for host to set.
     * @return This builder for chaining.
     */
    public Builder setHostBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setHostBytes(value);
      return this;
    }

    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @return A list containing the locationsIds.
     */
    @java.lang.Override
    public java.util.List<java.lang.Integer>
        getLocationsIdsList() {
      return java.util.Collections.unmodifiableList(
          instance.getLocationsIdsList());
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @return The count of locationsIds.
     */
    @java.lang.Override
    public int getLocationsIdsCount() {
      return instance.getLocationsIdsCount();
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @param index The index of the element to return.
     * @return The locationsIds at the given index.
     */
    @java.lang.Override
    public int getLocationsIds(int index) {
      return instance.getLocationsIds(index);
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @param value The locationsIds to set.
     * @return This builder for chaining.
     */
    public Builder setLocationsIds(
        int index, int value) {
      copyOnWrite();
      instance.setLocationsIds(index, value);
      return this;
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @param value The locationsIds to add.
     * @return This builder for chaining.
     */
    public Builder addLocationsIds(int value) {
      copyOnWrite();
      instance.addLocationsIds(value);
      return this;
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @param values The locationsIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllLocationsIds(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllLocationsIds(values);
      return this;
    }
    /**
     * <code>repeated uint32 locations_ids = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocationsIds() {
      copyOnWrite();
      instance.clearLocationsIds();
      return this;
    }

    /**
     * <code>string mobile_token = 9;</code>
     * @return The mobileToken.
     */
    @java.lang.Override
    public java.lang.String getMobileToken() {
      return instance.getMobileToken();
    }
    /**
     * <code>string mobile_token = 9;</code>
     * @return The bytes for mobileToken.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMobileTokenBytes() {
      return instance.getMobileTokenBytes();
    }
    /**
     * <code>string mobile_token = 9;</code>
     * @param value The mobileToken to set.
     * @return This builder for chaining.
     */
    public Builder setMobileToken(
        java.lang.String value) {
      copyOnWrite();
      instance.setMobileToken(value);
      return this;
    }
    /**
     * <code>string mobile_token = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearMobileToken() {
      copyOnWrite();
      instance.clearMobileToken();
      return this;
    }
    /**
     * <code>string mobile_token = 9;</code>
     * @param value The bytes for mobileToken to set.
     * @return This builder for chaining.
     */
    public Builder setMobileTokenBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMobileTokenBytes(value);
      return this;
    }

    /**
     * <code>bool allow_en = 10;</code>
     * @return The allowEn.
     */
    @java.lang.Override
    public boolean getAllowEn() {
      return instance.getAllowEn();
    }
    /**
     * <code>bool allow_en = 10;</code>
     * @param value The allowEn to set.
     * @return This builder for chaining.
     */
    public Builder setAllowEn(boolean value) {
      copyOnWrite();
      instance.setAllowEn(value);
      return this;
    }
    /**
     * <code>bool allow_en = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearAllowEn() {
      copyOnWrite();
      instance.clearAllowEn();
      return this;
    }

    /**
     * <code>string uuid = 11;</code>
     * @return The uuid.
     */
    @java.lang.Override
    public java.lang.String getUuid() {
      return instance.getUuid();
    }
    /**
     * <code>string uuid = 11;</code>
     * @return The bytes for uuid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUuidBytes() {
      return instance.getUuidBytes();
    }
    /**
     * <code>string uuid = 11;</code>
     * @param value The uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuid(
        java.lang.String value) {
      copyOnWrite();
      instance.setUuid(value);
      return this;
    }
    /**
     * <code>string uuid = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearUuid() {
      copyOnWrite();
      instance.clearUuid();
      return this;
    }
    /**
     * <code>string uuid = 11;</code>
     * @param value The bytes for uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUuidBytes(value);
      return this;
    }

    /**
     * <code>repeated Room rooms = 12;</code>
     */
    @java.lang.Override
    public java.util.List<Room> getRoomsList() {
      return java.util.Collections.unmodifiableList(
          instance.getRoomsList());
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    @java.lang.Override
    public int getRoomsCount() {
      return instance.getRoomsCount();
    }/**
     * <code>repeated Room rooms = 12;</code>
     */
    @java.lang.Override
    public Room getRooms(int index) {
      return instance.getRooms(index);
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder setRooms(
        int index, Room value) {
      copyOnWrite();
      instance.setRooms(index, value);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder setRooms(
        int index, Room.Builder builderForValue) {
      copyOnWrite();
      instance.setRooms(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder addRooms(Room value) {
      copyOnWrite();
      instance.addRooms(value);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder addRooms(
        int index, Room value) {
      copyOnWrite();
      instance.addRooms(index, value);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder addRooms(
        Room.Builder builderForValue) {
      copyOnWrite();
      instance.addRooms(builderForValue);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder addRooms(
        int index, Room.Builder builderForValue) {
      copyOnWrite();
      instance.addRooms(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder addAllRooms(
        java.lang.Iterable<? extends Room> values) {
      copyOnWrite();
      instance.addAllRooms(values);
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder clearRooms() {
      copyOnWrite();
      instance.clearRooms();
      return this;
    }
    /**
     * <code>repeated Room rooms = 12;</code>
     */
    public Builder removeRooms(int index) {
      copyOnWrite();
      instance.removeRooms(index);
      return this;
    }

    @java.lang.Override
    public int getFlagsCount() {
      // Counts through the read-only map, which is the same count as getFlagsCount on the message.
      return instance.getFlagsMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */
    @java.lang.Override

    public boolean containsFlags(
        java.lang.String key) {
      Objects.requireNonNull(key);
      return instance.getFlagsMap().containsKey(key);
    }

    public Builder clearFlags() {
      copyOnWrite();
        // copyOnWrite runs first, so clearing never touches a map shared with a built message.
        instance.getMutableFlagsMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */

    public Builder removeFlags(
        java.lang.String key) {
      // The null check comes before copyOnWrite, so a null key fails without copying the instance.
      Objects.requireNonNull(key);
      copyOnWrite();
      instance.getMutableFlagsMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getFlagsMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getFlags() {
      return getFlagsMap();
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.String, java.lang.String> getFlagsMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getFlagsMap());
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */
    @java.lang.Override

    public java.lang.String getFlagsOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      Objects.requireNonNull(key);
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getFlagsMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */
    @java.lang.Override

    public java.lang.String getFlagsOrThrow(
        java.lang.String key) {
      Objects.requireNonNull(key);
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getFlagsMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putFlags(
        java.lang.String key,
        java.lang.String value) {
      // Both key and value are checked before copying, which keeps null out of the map.
      Objects.requireNonNull(key);
      Objects.requireNonNull(value);
      copyOnWrite();
      instance.getMutableFlagsMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; flags = 13;</code>
     */

    public Builder putAllFlags(
        java.util.Map<java.lang.String, java.lang.String> values) {
      // Entries are copied into the map in a single call after copyOnWrite.
      copyOnWrite();
      instance.getMutableFlagsMap().putAll(values);
      return this;
    }

    /**
     * <code>uint32 result_chunk_size = 14;</code>
     * @return The resultChunkSize.
     */
    @java.lang.Override
    public int getResultChunkSize() {
      return instance.getResultChunkSize();
    }
    /**
     * <code>uint32 result_chunk_size = 14;</code>
     * @param value The resultChunkSize to set.
     * @return This builder for chaining.
     */
    public Builder setResultChunkSize(int value) {
      copyOnWrite();
      instance.setResultChunkSize(value);
      return this;
    }
    /**
     * <code>uint32 result_chunk_size = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearResultChunkSize() {
      copyOnWrite();
      instance.clearResultChunkSize();
      return this;
    }

    /**
     * <code>string fields = 15;</code>
     * @return The fields.
     */
    @java.lang.Override
    public java.lang.String getFields() {
      return instance.getFields();
    }
    /**
     * <code>string fields = 15;</code>
     * @return The bytes for fields.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getFieldsBytes() {
      return instance.getFieldsBytes();
    }
    /**
     * <code>string fields = 15;</code>
     * @param value The fields to set.
     * @return This builder for chaining.
     */
    public Builder setFields(
        java.lang.String value) {
      copyOnWrite();
      instance.setFields(value);
      return this;
    }
    /**
     * <code>string fields = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearFields() {
      copyOnWrite();
      instance.clearFields();
      return this;
    }
    /**
     * <code>string fields = 15;</code>
     * @param value The bytes for fields to set.
     * @return This builder for chaining.
     */
    public Builder setFieldsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFieldsBytes(value);
      return this;
    }

    /**
     * <code>string force_ab_mobile = 16;</code>
     * @return The forceAbMobile.
     */
    @java.lang.Override
    public java.lang.String getForceAbMobile() {
      return instance.getForceAbMobile();
    }
    /**
     * <code>string force_ab_mobile = 16;</code>
     * @return The bytes for forceAbMobile.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getForceAbMobileBytes() {
      return instance.getForceAbMobileBytes();
    }
    /**
     * <code>string force_ab_mobile = 16;</code>
     * @param value The forceAbMobile to set.
     * @return This builder for chaining.
     */
    public Builder setForceAbMobile(
        java.lang.String value) {
      copyOnWrite();
      instance.setForceAbMobile(value);
      return this;
    }
    /**
     * <code>string force_ab_mobile = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearForceAbMobile() {
      copyOnWrite();
      instance.clearForceAbMobile();
      return this;
    }
    /**
     * <code>string force_ab_mobile = 16;</code>
     * @param value The bytes for forceAbMobile to set.
     * @return This builder for chaining.
     */
    public Builder setForceAbMobileBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setForceAbMobileBytes(value);
      return this;
    }

    /**
     * <code>uint32 target_location_id = 17;</code>
     * @return The targetLocationId.
     */
    @java.lang.Override
    public int getTargetLocationId() {
      return instance.getTargetLocationId();
    }
    /**
     * <code>uint32 target_location_id = 17;</code>
     * @param value The targetLocationId to set.
     * @return This builder for chaining.
     */
    public Builder setTargetLocationId(int value) {
      copyOnWrite();
      instance.setTargetLocationId(value);
      return this;
    }
    /**
     * <code>uint32 target_location_id = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetLocationId() {
      copyOnWrite();
      instance.clearTargetLocationId();
      return this;
    }

    /**
     * <code>Coords coords = 18;</code>
     */
    @java.lang.Override
    public boolean hasCoords() {
      return instance.hasCoords();
    }
    /**
     * <code>Coords coords = 18;</code>
     */
    @java.lang.Override
    public Coords getCoords() {
      return instance.getCoords();
    }
    /**
     * <code>Coords coords = 18;</code>
     */
    public Builder setCoords(Coords value) {
      copyOnWrite();
      instance.setCoords(value);
      return this;
    }
    /**
     * <code>Coords coords = 18;</code>
     */
    public Builder setCoords(
        Coords.Builder builderForValue) {
      copyOnWrite();
      instance.setCoords(builderForValue);
      return this;
    }
    /**
     * <code>Coords coords = 18;</code>
     */
    public Builder mergeCoords(Coords value) {
      copyOnWrite();
      instance.mergeCoords(value);
      return this;
    }
    /**
     * <code>Coords coords = 18;</code>
     */
    public Builder clearCoords() {  copyOnWrite();
      instance.clearCoords();
      return this;
    }

    /**
     * <code>uint32 target_hotel_id = 19;</code>
     * @return The targetHotelId.
     */
    @java.lang.Override
    public int getTargetHotelId() {
      return instance.getTargetHotelId();
    }
    /**
     * <code>uint32 target_hotel_id = 19;</code>
     * @param value The targetHotelId to set.
     * @return This builder for chaining.
     */
    public Builder setTargetHotelId(int value) {
      copyOnWrite();
      instance.setTargetHotelId(value);
      return this;
    }
    /**
     * <code>uint32 target_hotel_id = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetHotelId() {
      copyOnWrite();
      instance.clearTargetHotelId();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A bare instance with every field empty, used as the target of parsing and building.
        return new SearchlessDisplayDataRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // Freezes the lists and the map. After this, any mutation must first go through the
      // ensure...IsMutable or mutableCopy paths, which replace the frozen container with a copy.
      case MAKE_IMMUTABLE: {
        hotelsIds_.makeImmutable();
        locationsIds_.makeImmutable();
        rooms_.makeImmutable();
        flags_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Each field hands the visitor its own value, the other message's value, and a presence
        // flag for each. Non-empty strings and non-zero or true scalars count as present.
        Visitor visitor = (Visitor) arg0;
        SearchlessDisplayDataRequest other = (SearchlessDisplayDataRequest) arg1;
        hotelsIds_ = visitor.visitIntList(hotelsIds_, other.hotelsIds_);
        checkIn_ = visitor.visitString(
            !checkIn_.isEmpty(), checkIn_,
            !other.checkIn_.isEmpty(), other.checkIn_);
        checkOut_ = visitor.visitString(
            !checkOut_.isEmpty(), checkOut_,
            !other.checkOut_.isEmpty(), other.checkOut_);
        currency_ = visitor.visitString(
            !currency_.isEmpty(), currency_,
            !other.currency_.isEmpty(), other.currency_);
        locale_ = visitor.visitString(
            !locale_.isEmpty(), locale_,
            !other.locale_.isEmpty(), other.locale_);
        marker_ = visitor.visitString(
            !marker_.isEmpty(), marker_,
            !other.marker_.isEmpty(), other.marker_);
        host_ = visitor.visitString(
            !host_.isEmpty(), host_,
            !other.host_.isEmpty(), other.host_);
        locationsIds_ = visitor.visitIntList(locationsIds_, other.locationsIds_);
        mobileToken_ = visitor.visitString(
            !mobileToken_.isEmpty(), mobileToken_,
            !other.mobileToken_.isEmpty(), other.mobileToken_);
        allowEn_ = visitor.visitBoolean(
            allowEn_ != false, allowEn_,
            other.allowEn_ != false, other.allowEn_);
        uuid_ = visitor.visitString(
            !uuid_.isEmpty(), uuid_,
            !other.uuid_.isEmpty(), other.uuid_);
        rooms_= visitor.visitList(rooms_, other.rooms_);
        flags_ = visitor.visitMap(
            flags_, other.internalGetFlags());
        resultChunkSize_ = visitor.visitInt(resultChunkSize_ != 0, resultChunkSize_,
                other.resultChunkSize_ != 0, other.resultChunkSize_);
        fields_ = visitor.visitString(
            !fields_.isEmpty(), fields_,
            !other.fields_.isEmpty(), other.fields_);
        forceAbMobile_ = visitor.visitString(
            !forceAbMobile_.isEmpty(), forceAbMobile_,
            !other.forceAbMobile_.isEmpty(), other.forceAbMobile_);
        targetLocationId_ = visitor.visitInt(targetLocationId_ != 0, targetLocationId_,
                other.targetLocationId_ != 0, other.targetLocationId_);
        // For coords, presence is null versus non-null, not emptiness.
        coords_ = visitor.visitMessage(coords_, other.coords_);
        targetHotelId_ = visitor.visitInt(targetHotelId_ != 0, targetHotelId_,
                other.targetHotelId_ != 0, other.targetHotelId_);
        // The bits are combined only for a merge visitor. Other visitors go through the same field
        // calls but leave bitField0_ alone.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        // Fails fast on a null registry, before any bytes are consumed.
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        try {
          while (!done) {
            // readTag returns 0 only at the end of input or at the current limit. Case 0 uses that
            // as the stop signal.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 as a single unpacked varint. It is accepted alongside the packed
              // form (tag 10), so either encoding parses into the same list.
              case 8: {
                if (!hotelsIds_.isModifiable()) {
                  hotelsIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(hotelsIds_);
                }
                hotelsIds_.addInt(input.readUInt32());
                break;
              }
              // Packed form of field 1. The length prefix bounds how many bytes belong to this
              // run.
              case 10: {
                int length = input.readRawVarint32();
                // pushLimit makes getBytesUntilLimit count down to the end of this run. The loop
                // then stops at the run boundary rather than at the end of the whole message.
                int oldLimit = input.pushLimit(length);
                // The list is copied only when the run actually has bytes, so a zero-length packed
                // run leaves the shared empty list untouched.
                if (!hotelsIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  hotelsIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(hotelsIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  hotelsIds_.addInt(input.readUInt32());
                }
                // Restores the enclosing limit. Without it, later fields would be read against the
                // exhausted run limit.
                input.popLimit(oldLimit);
                break;
              }
              case 18: {
                // Invalid UTF-8 makes the read fail with InvalidProtocolBufferException rather
                // than store a damaged string.
                java.lang.String s = input.readStringRequireUtf8();

                checkIn_ = s;
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                checkOut_ = s;
                break;
              }
              case 34: {
                java.lang.String s = input.readStringRequireUtf8();

                currency_ = s;
                break;
              }
              case 42: {
                java.lang.String s = input.readStringRequireUtf8();

                locale_ = s;
                break;
              }
              case 50: {
                java.lang.String s = input.readStringRequireUtf8();

                marker_ = s;
                break;
              }
              case 58: {
                java.lang.String s = input.readStringRequireUtf8();

                host_ = s;
                break;
              }
              // Tag 64 is field 8 unpacked. It pairs with tag 66 just as 8 pairs with 10.
              case 64: {
                if (!locationsIds_.isModifiable()) {
                  locationsIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(locationsIds_);
                }
                locationsIds_.addInt(input.readUInt32());
                break;
              }
              case 66: {
                int length = input.readRawVarint32();
                int oldLimit = input.pushLimit(length);
                if (!locationsIds_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  locationsIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(locationsIds_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  locationsIds_.addInt(input.readUInt32());
                }
                input.popLimit(oldLimit);
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                mobileToken_ = s;
                break;
              }
              // Tag 80 is field 10 as a varint. Any non-zero value reads as true.
              case 80: {

                allowEn_ = input.readBool();
                break;
              }
              case 90: {
                java.lang.String s = input.readStringRequireUtf8();

                uuid_ = s;
                break;
              }
              // Tag 98 is field 12. Every occurrence appends one more room; none replaces an
              // earlier one.
              case 98: {
                if (!rooms_.isModifiable()) {
                  rooms_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(rooms_);
                }
                rooms_.add(
                    input.readMessage(Room.parser(), extensionRegistry));
                break;
              }
              // Tag 106 is field 13. Each occurrence adds one key/value pair, and a later pair
              // with the same key replaces the earlier value.
              case 106: {
                if (!flags_.isMutable()) {
                  flags_ = flags_.mutableCopy();
                }
                // The entry prototype supplies "" for a key or value missing from an entry, so
                // parsed flags never hold null.
                FlagsDefaultEntryHolder.defaultEntry.parseInto(
                    flags_, input, extensionRegistry);
                break;
              }
              // Tag 112 is field 14 as a varint. The unsigned value is stored in a signed int.
              case 112: {

                resultChunkSize_ = input.readUInt32();
                break;
              }
              case 122: {
                java.lang.String s = input.readStringRequireUtf8();

                fields_ = s;
                break;
              }
              // Tag 130 is field 16, a length-delimited string. It is the first tag in this
              // message that needs two varint bytes.
              case 130: {
                java.lang.String s = input.readStringRequireUtf8();

                forceAbMobile_ = s;
                break;
              }
              // Tag 136 is field 17 as a varint, since (17 << 3) = 136.
              case 136: {

                targetLocationId_ = input.readUInt32();
                break;
              }
              // A repeated occurrence of field 18 is merged into the coords already read, not
              // substituted for them. The existing value is captured as a builder before the new
              // one is parsed.
              case 146: {
                Coords.Builder subBuilder = null;
                if (coords_ != null) {
                  subBuilder = coords_.toBuilder();
                }
                // When no earlier coords exist, this result is stored directly and no merge
                // follows.
                coords_ = input.readMessage(Coords.parser(), extensionRegistry);
                if (subBuilder != null) {
                  // The freshly parsed coords are merged onto the earlier ones. Fields set in the
                  // later occurrence win; fields it leaves unset keep their earlier values.
                  subBuilder.mergeFrom(coords_);
                  // buildPartial skips the initialization check, so a merged Coords is stored even
                  // if it would fail build().
                  coords_ = subBuilder.buildPartial();
                }

                break;
              }
              // Tag 152 is field 19 as a varint, since (19 << 3) = 152.
              case 152: {

                targetHotelId_ = input.readUInt32();
                break;
              }
              default: {
                // Any tag not listed above is kept in unknownFields, so it is written back out by
                // writeTo. A false result ends parsing, the same as end of input.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The partially filled message is attached to the exception, so callers can still see
          // the fields parsed before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain IO failures are rewrapped as InvalidProtocolBufferException. Callers then see a
          // single exception type, again carrying the partial message.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class. PARSER is volatile, so a thread that sees it
        // non-null also sees it fully constructed, and only one parser is ever created.
        if (PARSER == null) {    synchronized (SearchlessDisplayDataRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Only MERGE_FROM_STREAM breaks out of the switch, so only it reaches this return. The parsed
    // data lives in this instance, not in the returned value.
    return DEFAULT_INSTANCE;
  }


  private static final SearchlessDisplayDataRequest DEFAULT_INSTANCE;
  static {
    // The default instance is built once with every field at its empty value and then frozen.
    // newBuilder, parsing, and the clear... methods all read from it, so it must never be mutated.
    DEFAULT_INSTANCE = new SearchlessDisplayDataRequest();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SearchlessDisplayDataRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<SearchlessDisplayDataRequest> PARSER;

  /**
   * Returns the single parser created lazily in GET_PARSER.
   */
  public static com.google.protobuf.Parser<SearchlessDisplayDataRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

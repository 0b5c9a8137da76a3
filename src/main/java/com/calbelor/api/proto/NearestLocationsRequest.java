/*
 * Holds an immutable protobuf-lite message with four fields: a locale string, a LocationObject
 * submessage, a Coords submessage and an engine string. It converts the message to and from the
 * protobuf wire format. The private mutators are reached only through the nested Builder, which
 * calls copyOnWrite before each change so that a built message stays unchanged. writeTo and
 * getSerializedSize skip empty strings and unset submessages, and the size is cached in
 * memoizedSerializedSize. Parsing starts from DEFAULT_INSTANCE in the static parseFrom overloads
 * and reaches the MERGE_FROM_STREAM branch of dynamicMethod.
 */
package com.calbelor.api.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/* Protobuf type {@code NearestLocationsRequest} */
public final class NearestLocationsRequest extends
        GeneratedMessageLite<
                NearestLocationsRequest,
                NearestLocationsRequest.Builder> implements
        NearestLocationsRequestOrBuilder {
  /**
   * Strings start as "" rather than null, so the isEmpty checks in writeTo, getSerializedSize and
   * VISIT need no null checks; the submessage fields stay null to mean unset.
   */
  private NearestLocationsRequest() {
    locale_ = "";
    engine_ = "";
  }
  /**
   * Field numbers tie to the tags in MERGE_FROM_STREAM: tag = (field number << 3) | 2 for
   * length-delimited fields, so field 1 gives 10, field 2 gives 18, field 3 gives 26 and field 4
   * gives 34.
   */
  public static final int LOCALE_FIELD_NUMBER = 1;
  private String locale_;
  /**
   * <code>string locale = 1;</code>
   * @return The locale.
   */
  @Override
  public String getLocale() {
    return locale_;
  }
  /**
   * <code>string locale = 1;</code>
   * @return The bytes for locale.
   */
  @Override
  public com.google.protobuf.ByteString
      getLocaleBytes() {
    // Encodes the stored String to a new UTF-8 ByteString on every call; nothing is cached between
    // calls.
    return com.google.protobuf.ByteString.copyFromUtf8(locale_);
  }
  /**
   * <code>string locale = 1;</code>
   * @param value The locale to set.
   */
  private void setLocale(
      String value) {
    // A null value fails here with NullPointerException; resetting the field goes through
    // clearLocale instead.
    Objects.requireNonNull(value);

    locale_ = value;
  }
  /**
   * <code>string locale = 1;</code>
   */
  private void clearLocale() {

    // Resets to the default instance's value, the "" set in the constructor, so writeTo will then
    // leave out field 1.
    locale_ = getDefaultInstance().getLocale();
  }
  /**
   * <code>string locale = 1;</code>
   * @param value The bytes for locale to set.
   */
  private void setLocaleBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Invalid UTF-8 makes this check throw before locale_ is assigned, so the previous value is
    // kept.
    AbstractMessageLite.checkByteStringIsUtf8(value);

    locale_ = value.toStringUtf8();

  }

  public static final int LOCATION_OBJECT_FIELD_NUMBER = 2;
  private LocationObject locationObject_;
  /**
   * <code>.LocationObject locationObject = 2;</code>
   */
  @Override
  public boolean hasLocationObject() {
    // Presence is tracked by null, not by content: a LocationObject that is set but has no fields
    // still counts as present and is written as field 2.
    return locationObject_ != null;
  }
  /**
   * <code>.LocationObject locationObject = 2;</code>
   * @return The locationObject.
   */
  @Override
  public LocationObject getLocationObject() {
    // Never returns null; an unset field reads as the shared default instance, so
    // hasLocationObject is the only way to tell unset from a default value.
    return locationObject_ == null ? LocationObject.getDefaultInstance() : locationObject_;
  }
  /**
   * <code>.LocationObject locationObject = 2;</code>
   */
  private void setLocationObject(LocationObject value) {
    Objects.requireNonNull(value);
    locationObject_ = value;

  }
  /**
   * <code>.LocationObject locationObject = 2;</code>
   */
  private void setLocationObject(
      LocationObject.Builder builderForValue) {
    // Stores the result of building builderForValue; unlike the other overload there is no
    // requireNonNull, so a null builder fails with NullPointerException at the build call.
    locationObject_ = builderForValue.build();

  }
  /**
   * <code>.LocationObject locationObject = 2;</code>
   */
  private void mergeLocationObject(LocationObject value) {
    // An existing, non-default value is merged field by field with value; if the field is unset,
    // or holds the shared default instance (compared by identity), value replaces it outright.
    if (locationObject_ != null &&
        locationObject_ != LocationObject.getDefaultInstance()) {
      // buildPartial stores the merged submessage without an initialization check.
      locationObject_ =
        LocationObject.newBuilder(locationObject_).mergeFrom(value).buildPartial();
    } else {
      locationObject_ = value;
    }

  }
  /**
   * <code>.LocationObject locationObject = 2;</code>
   */
  private void clearLocationObject() {  locationObject_ = null;

  }

  public static final int COORDS_FIELD_NUMBER = 3;
  private Coords coords_;
  /**
   * <code>.Coords coords = 3;</code>
   */
  @Override
  public boolean hasCoords() {
    // Same null-based presence rule as hasLocationObject: an empty Coords that has been set still
    // reports true.
    return coords_ != null;
  }
  /**
   * <code>.Coords coords = 3;</code>
   * @return The coords.
   */
  @Override
  public Coords getCoords() {
    // Unset reads as Coords.getDefaultInstance(), never null.
    return coords_ == null ? Coords.getDefaultInstance() : coords_;
  }
  /**
   * <code>.Coords coords = 3;</code>
   */
  private void setCoords(Coords value) {
    Objects.requireNonNull(value);
    coords_ = value;

  }
  /**
   * <code>.Coords coords = 3;</code>
   */
  private void setCoords(
      Coords.Builder builderForValue) {
    coords_ = builderForValue.build();

  }
  /**
   * <code>.Coords coords = 3;</code>
   */
  private void mergeCoords(Coords value) {
    if (coords_ != null &&
        coords_ != Coords.getDefaultInstance()) {
      // Merging keeps the fields already set in coords_ and overlays the fields set in value.
      coords_ =
        Coords.newBuilder(coords_).mergeFrom(value).buildPartial();
    } else {
      coords_ = value;
    }

  }
  /**
   * <code>.Coords coords = 3;</code>
   */
  private void clearCoords() {  coords_ = null;

  }

  public static final int ENGINE_FIELD_NUMBER = 4;
  private String engine_;
  /**
   * <code>string engine = 4;</code>
   * @return The engine.
   */
  @Override
  public String getEngine() {
    return engine_;
  }
  /**
   * <code>string engine = 4;</code>
   * @return The bytes for engine.
   */
  @Override
  public com.google.protobuf.ByteString
      getEngineBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(engine_);
  }
  /**
   * <code>string engine = 4;</code>
   * @param value The engine to set.
   */
  private void setEngine(
      String value) {
    Objects.requireNonNull(value);

    engine_ = value;
  }
  /**
   * <code>string engine = 4;</code>
   */
  private void clearEngine() {

    // Resets engine_ to "", so writeTo then leaves out field 4.
    engine_ = getDefaultInstance().getEngine();
  }
  /**
   * <code>string engine = 4;</code>
   * @param value The bytes for engine to set.
   */
  private void setEngineBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 are rejected before engine_ is touched.
    AbstractMessageLite.checkByteStringIsUtf8(value);

    engine_ = value.toStringUtf8();

  }

  /**
   * Writes fields in ascending field-number order and then the unknown fields, and leaves out
   * empty strings and null submessages. As a result a default instance serializes to zero bytes.
   */
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (!locale_.isEmpty()) {
      output.writeString(1, getLocale());
    }
    if (locationObject_ != null) {
      output.writeMessage(2, getLocationObject());
    }
    if (coords_ != null) {
      output.writeMessage(3, getCoords());
    }
    if (!engine_.isEmpty()) {
      output.writeString(4, getEngine());
    }
    // Tags kept by parseUnknownField while parsing are written back here, so fields this class
    // does not know survive a parse-and-write round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; once a size is stored, later calls return it without walking the
    // fields again.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each string adds its tag, a varint length and the UTF-8 bytes; for example a 5-byte ASCII
    // locale adds 1 + 1 + 5 = 7 bytes.
    if (!locale_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, getLocale());
    }
    // Submessages are counted through their own getSerializedSize plus tag and length prefix,
    // matching what writeTo emits.
    if (locationObject_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, getLocationObject());
    }
    if (coords_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, getCoords());
    }
    if (!engine_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getEngine());
    }
    size += unknownFields.getSerializedSize();
    // Caching is sound only because built messages are not mutated afterwards; Builder edits go to
    // a copy made by copyOnWrite.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype to the GeneratedMessageLite
   * helper of the same name, which fills a fresh instance through dynamicMethod; malformed input
   * surfaces as InvalidProtocolBufferException.
   */
  public static NearestLocationsRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NearestLocationsRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NearestLocationsRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NearestLocationsRequest parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NearestLocationsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static NearestLocationsRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static NearestLocationsRequest parseFrom(java.io.InputStream input) throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NearestLocationsRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes as one message, so several
   * messages can be read one after another from the same stream.
   */
  public static NearestLocationsRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static NearestLocationsRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static NearestLocationsRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static NearestLocationsRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Both builders start from DEFAULT_INSTANCE; the prototype overload also merges the given
   * message's fields into the new builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(NearestLocationsRequest prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /* Protobuf type {@code NearestLocationsRequest} */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        NearestLocationsRequest, Builder> implements
      NearestLocationsRequestOrBuilder {
    // Construct using NearestLocationsRequest.newBuilder()
    private Builder() {
      // The builder keeps its working message in instance, starting from DEFAULT_INSTANCE;
      // copyOnWrite swaps in a mutable copy before the first change so the shared default is never
      // altered.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string locale = 1;</code>
     * @return The locale.
     */
    @Override
    public String getLocale() {
      // Getters read instance directly without copying, so they reflect every setter call made so
      // far.
      return instance.getLocale();
    }
    /**
     * <code>string locale = 1;</code>
     * @return The bytes for locale.
     */
    @Override
    public com.google.protobuf.ByteString
        getLocaleBytes() {
      return instance.getLocaleBytes();
    }
    /**
     * <code>string locale = 1;</code>
     * @param value The locale to set.
     * @return This builder for chaining.
     */
    public Builder setLocale(
        String value) {
      // copyOnWrite must come before the mutation, or a message already returned by build could
      // change underneath its holders.
      copyOnWrite();
      instance.setLocale(value);
      return this;
    }
    /**
     * <code>string locale = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocale() {
      copyOnWrite();
      instance.clearLocale();
      return this;
    }
    /**
     * <code>string locale = 1;</code>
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
     * <code>.LocationObject locationObject = 2;</code>
     */
    @Override
    public boolean hasLocationObject() {
      return instance.hasLocationObject();
    }
    /**
     * <code>.LocationObject locationObject = 2;</code>
     * @return The locationObject.
     */
    @Override
    public LocationObject getLocationObject() {
      return instance.getLocationObject();
    }
    /**
     * <code>.LocationObject locationObject = 2;</code>
     */
    public Builder setLocationObject(LocationObject value) {
      copyOnWrite();
      instance.setLocationObject(value);
      return this;
      }
    /**
     * <code>.LocationObject locationObject = 2;</code>
     */
    public Builder setLocationObject(
        LocationObject.Builder builderForValue) {
      copyOnWrite();
      // Passes the builder through; the private setter builds it and stores the result.
      instance.setLocationObject(builderForValue);
      return this;
    }
    /**
     * <code>.LocationObject locationObject = 2;</code>
     */
    public Builder mergeLocationObject(LocationObject value) {
      copyOnWrite();
      // Merge semantics are those of the private mergeLocationObject: overlay onto an existing
      // value, or replace an unset one.
      instance.mergeLocationObject(value);
      return this;
    }
    /**
     * <code>.LocationObject locationObject = 2;</code>
     */
    public Builder clearLocationObject() {  copyOnWrite();
      instance.clearLocationObject();
      return this;
    }

    /**
     * <code>.Coords coords = 3;</code>
     */
    @Override
    public boolean hasCoords() {
      return instance.hasCoords();
    }
    /**
     * <code>.Coords coords = 3;</code>
     * @return The coords.
     */
    @Override
    public Coords getCoords() {
      return instance.getCoords();
    }
    /**
     * <code>.Coords coords = 3;</code>
     */
    public Builder setCoords(Coords value) {
      copyOnWrite();
      instance.setCoords(value);
      return this;
      }
    /**
     * <code>.Coords coords = 3;</code>
     */
    public Builder setCoords(
        Coords.Builder builderForValue) {
      copyOnWrite();
      instance.setCoords(builderForValue);
      return this;
    }
    /**
     * <code>.Coords coords = 3;</code>
     */
    public Builder mergeCoords(Coords value) {
      copyOnWrite();
      // Same merge rule as mergeLocationObject, applied to coords_.
      instance.mergeCoords(value);
      return this;
    }
    /**
     * <code>.Coords coords = 3;</code>
     */
    public Builder clearCoords() {  copyOnWrite();
      instance.clearCoords();
      return this;
    }

    /**
     * <code>string engine = 4;</code>
     * @return The engine.
     */
    @Override
    public String getEngine() {
      return instance.getEngine();
    }
    /**
     * <code>string engine = 4;</code>
     * @return The bytes for engine.
     */
    @Override
    public com.google.protobuf.ByteString
        getEngineBytes() {
      return instance.getEngineBytes();
    }
    /**
     * <code>string engine = 4;</code>
     * @param value The engine to set.
     * @return This builder for chaining.
     */
    public Builder setEngine(
        String value) {
      copyOnWrite();
      instance.setEngine(value);
      return this;
    }
    /**
     * <code>string engine = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearEngine() {
      copyOnWrite();
      instance.clearEngine();
      return this;
    }
    /**
     * <code>string engine = 4;</code>
     * @param value The bytes for engine to set.
     * @return This builder for chaining.
     */
    public Builder setEngineBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setEngineBytes(value);
      return this;
    }

  }
  /**
   * The library calls this with a MethodToInvoke to create instances and builders, fetch the
   * parser or default instance, and run visits and stream merges. Each case returns what that
   * operation needs, and any value not handled throws UnsupportedOperationException.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new NearestLocationsRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Visits the fields one by one against other; for strings the booleans tell the visitor
        // whether each side is non-empty, so "" on either side counts as unset.
        Visitor visitor = (Visitor) arg0;
        NearestLocationsRequest other = (NearestLocationsRequest) arg1;
        locale_ = visitor.visitString(!locale_.isEmpty(), locale_,
            !other.locale_.isEmpty(), other.locale_);
        locationObject_ = visitor.visitMessage(locationObject_, other.locationObject_);
        coords_ = visitor.visitMessage(coords_, other.coords_);
        engine_ = visitor.visitString(!engine_.isEmpty(), engine_,
            !other.engine_.isEmpty(), other.engine_);
        if (visitor == MergeFromVisitor.INSTANCE) {
          // no oneof or repeated fields to merge
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // A null registry throws before any byte is read from input.
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        // Loops until readTag returns 0 at end of input, or until parseUnknownField reports that
        // the message ends.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // If field 1 occurs twice, the later value wins; readStringRequireUtf8 throws
                // InvalidProtocolBufferException on invalid UTF-8.
                locale_ = input.readStringRequireUtf8();
                break;
              }
              case 18: {
                // When field 2 is already set, from an earlier occurrence or an earlier merge, the
                // newly read message is merged into it instead of replacing it. Example: two
                // field-2 records each setting a different subfield end up with both subfields
                // set.
                LocationObject.Builder subBuilder = null;
                if (locationObject_ != null) {
                  subBuilder = locationObject_.toBuilder();
                }
                locationObject_ = input.readMessage(LocationObject.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(locationObject_);
                  locationObject_ = subBuilder.buildPartial();
                }
                break;
              }
              case 26: {
                // Same merge-on-repeat handling as field 2, for coords_.
                Coords.Builder subBuilder = null;
                if (coords_ != null) {
                  subBuilder = coords_.toBuilder();
                }
                coords_ = input.readMessage(Coords.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(coords_);
                  coords_ = subBuilder.buildPartial();
                }
                break;
              }
              case 34: {
                // Like field 1, a repeated occurrence of field 4 overwrites the earlier value.
                engine_ = input.readStringRequireUtf8();
                break;
              }
              default: {
                // Unrecognized tags are stored in unknownFields for writeTo; a false return means
                // an end-group tag, which ends this message.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The checked exception is wrapped in RuntimeException because dynamicMethod declares
            // none; setUnfinishedMessage attaches the partly filled message for the caller.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException is first turned into an InvalidProtocolBufferException with the
            // same message, so callers see one exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Parsing falls through to here, so MERGE_FROM_STREAM returns DEFAULT_INSTANCE; the parsed
        // data lives in this, not in the returned object.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation: the volatile PARSER is read once into a local and read
        // again under the class lock, so concurrent first calls create only one parser.
        Parser<NearestLocationsRequest> parser = PARSER;
        if (parser == null) {
          synchronized (NearestLocationsRequest.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new DefaultInstanceBasedParser<NearestLocationsRequest>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      // Returns 1 in every call, so the message always reports as initialized; there is nothing to
      // check before building.
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final NearestLocationsRequest DEFAULT_INSTANCE;
  static {
    // Created once when the class loads and made immutable, then shared by newBuilder, the parse
    // helpers and the getters of unset fields.
    NearestLocationsRequest defaultInstance = new NearestLocationsRequest();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static NearestLocationsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile makes a parser published under the lock in GET_PARSER visible to threads that read it
   * without the lock.
   */
  private static volatile Parser<NearestLocationsRequest> PARSER;

  public static Parser<NearestLocationsRequest> parser() {
    // Goes through getParserForType, which ends in the GET_PARSER case, so every caller gets the
    // same lazily created PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}

/*
 * Holds a request message with a locale string, two float coordinates marked deprecated and a
 * nested Coords message, and reads and writes it in the protocol buffers lite wire format. The
 * Builder wraps a working instance, and each of its setters calls copyOnWrite before forwarding to
 * the matching private mutator on the message. writeTo emits only fields that differ from their
 * defaults, in field-number order, and getSerializedSize caches its total. The static parseFrom
 * overloads hand off to the library, which drives dynamicMethod for a fresh instance, stream
 * merging and the parser. The frozen DEFAULT_INSTANCE is the shared prototype for builders,
 * parsers and unset getters.
 */
package com.calbelor.api.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PoiZoneRequest extends GeneratedMessageLite<PoiZoneRequest, PoiZoneRequest.Builder> implements PoiZoneRequestOrBuilder {
    public static final int COORDS_FIELD_NUMBER = 4;
    /**
     * Must be created before the static block freezes it; it holds empty locale, zero floats and
     * no coords, so every getter on it returns those defaults.
     */
    private static final PoiZoneRequest DEFAULT_INSTANCE = new PoiZoneRequest();
    public static final int LAT_FIELD_NUMBER = 2;
    public static final int LOCALE_FIELD_NUMBER = 1;
    public static final int LON_FIELD_NUMBER = 3;
    /**
     * Created lazily under double-checked locking in GET_PARSER; volatile so other threads see the
     * fully built parser.
     */
    private static volatile Parser<PoiZoneRequest> PARSER;
    /**
     * Null means unset, which is how hasCoords tells an absent Coords from one holding default
     * values.
     */
    private Coords coords_;
    private float lat_;
    /**
     * Never null, because both locale setters throw on null input.
     */
    private String locale_ = "";
    private float lon_;

    static {
        // Freezes the shared default so builders and parsers that start from it cannot alter it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PoiZoneRequest, Builder> implements PoiZoneRequestOrBuilder {
        private Builder() {
            // Starts from the default instance; the first copyOnWrite makes a private copy before
            // any change.
            super(PoiZoneRequest.DEFAULT_INSTANCE);
        }

        public String getLocale() {
            return ((PoiZoneRequest) this.instance).getLocale();
        }

        public ByteString getLocaleBytes() {
            return ((PoiZoneRequest) this.instance).getLocaleBytes();
        }

        public Builder setLocale(String value) {
            // Copies the wrapped instance if needed, so a message already returned by build is not
            // changed by later setter calls.
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setLocale(value);
            return this;
        }

        public Builder clearLocale() {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).clearLocale();
            return this;
        }

        public Builder setLocaleBytes(ByteString value) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setLocaleBytes(value);
            return this;
        }

        /**
         * Proto3 scalars carry no presence: setLat(0f) is indistinguishable from clearLat, and a
         * zero value is never serialized.
         */
        @Deprecated
        public float getLat() {
            return ((PoiZoneRequest) this.instance).getLat();
        }

        @Deprecated
        public Builder setLat(float value) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setLat(value);
            return this;
        }

        @Deprecated
        public Builder clearLat() {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).clearLat();
            return this;
        }

        @Deprecated
        public float getLon() {
            return ((PoiZoneRequest) this.instance).getLon();
        }

        @Deprecated
        public Builder setLon(float value) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setLon(value);
            return this;
        }

        @Deprecated
        public Builder clearLon() {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).clearLon();
            return this;
        }

        public boolean hasCoords() {
            return ((PoiZoneRequest) this.instance).hasCoords();
        }

        public Coords getCoords() {
            return ((PoiZoneRequest) this.instance).getCoords();
        }

        public Builder setCoords(Coords value) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setCoords(value);
            return this;
        }

        /**
         * The builder is built at once, so later changes to that builder do not reach this
         * request.
         */
        public Builder setCoords(Coords.Builder builderForValue) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).setCoords(builderForValue);
            return this;
        }

        /**
         * Merges into any existing coords rather than replacing them; see the message-side
         * mergeCoords for the rule.
         */
        public Builder mergeCoords(Coords value) {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).mergeCoords(value);
            return this;
        }

        public Builder clearCoords() {
            copyOnWrite();
            ((PoiZoneRequest) this.instance).clearCoords();
            return this;
        }
    }

    private PoiZoneRequest() {
    }

    public String getLocale() {
        return this.locale_;
    }

    public ByteString getLocaleBytes() {
        // Encodes the string to UTF-8 on each call, producing a new ByteString every time.
        return ByteString.copyFromUtf8(this.locale_);
    }

    private void setLocale(String value) {
        if (value != null) {
            this.locale_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearLocale() {
        // Resets to the default instance's locale, which is the empty string, so writeTo then
        // skips field 1.
        this.locale_ = getDefaultInstance().getLocale();
    }

    private void setLocaleBytes(ByteString value) {
        if (value != null) {
            // Throws IllegalArgumentException if the bytes are not valid UTF-8, leaving locale_
            // unchanged.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.locale_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Deprecated
    public float getLat() {
        return this.lat_;
    }

    private void setLat(float value) {
        this.lat_ = value;
    }

    private void clearLat() {
        this.lat_ = 0.0f;
    }

    @Deprecated
    public float getLon() {
        return this.lon_;
    }

    private void setLon(float value) {
        this.lon_ = value;
    }

    private void clearLon() {
        this.lon_ = 0.0f;
    }

    public boolean hasCoords() {
        return this.coords_ != null;
    }

    public Coords getCoords() {
        // Never returns null: an unset field yields the shared default Coords, so callers must use
        // hasCoords to test presence.
        return this.coords_ == null ? Coords.getDefaultInstance() : this.coords_;
    }

    private void setCoords(Coords value) {
        if (value != null) {
            this.coords_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setCoords(com.calbelor.api.proto.Coords.Builder builderForValue) {
        this.coords_ = (Coords) builderForValue.build();
    }

    private void mergeCoords(Coords value) {
        // If nothing is set or the field holds the shared default, the incoming value is taken as
        // is; otherwise fields set in value override those already present, and buildPartial skips
        // the initialization check.
        if (this.coords_ == null || this.coords_ == Coords.getDefaultInstance()) {
            this.coords_ = value;
        } else {
            this.coords_ = Coords.newBuilder(this.coords_).mergeFrom(value).buildPartial();
        }
    }

    private void clearCoords() {
        this.coords_ = null;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number, and each default value (empty string, zero
        // float) is omitted.
        if (!this.locale_.isEmpty()) {
            output.writeString(1, getLocale());
        }
        // Since -0.0f == 0.0f in Java, a negative zero is treated as unset and not written, while
        // NaN compares unequal and is written.
        if (this.lat_ != 0.0f) {
            output.writeFloat(2, this.lat_);
        }
        if (this.lon_ != 0.0f) {
            output.writeFloat(3, this.lon_);
        }
        if (this.coords_ != null) {
            output.writeMessage(4, getCoords());
        }
        // Fields met during parsing that this class does not know are written back out, so they
        // survive a round trip.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; after the first call the cached value is returned
        // without re-walking the fields.
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.locale_.isEmpty()) {
            // Example: locale "en" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all; a
            // nonzero lat adds 1 tag byte plus 4 fixed bytes, giving 9.
            size = 0 + CodedOutputStream.computeStringSize(1, getLocale());
        }
        if (this.lat_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(2, this.lat_);
        }
        if (this.lon_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(3, this.lon_);
        }
        if (this.coords_ != null) {
            size += CodedOutputStream.computeMessageSize(4, getCoords());
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload throws InvalidProtocolBufferException on malformed input; the
     * registry variants pass extensions through.
     */
    public static PoiZoneRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneRequest parseFrom(InputStream input) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes; returns null if the
     * stream is already at its end.
     */
    public static PoiZoneRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoiZoneRequest parseFrom(CodedInputStream input) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Both newBuilder forms go through NEW_BUILDER; the prototype form also copies that
        // message's fields in.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PoiZoneRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Single dispatch point the protobuf lite runtime calls for instance creation, merging,
     * parsing and metadata.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        GeneratedMessageLite.Visitor visitor;
        PoiZoneRequest poiZoneRequest;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PoiZoneRequest();
            case VISIT:
                visitor = (GeneratedMessageLite.Visitor) arg0;
                poiZoneRequest = (PoiZoneRequest) arg1;
                // Presence for each scalar is judged as non-default, and the visitor picks the
                // result from both sides' flags and values.
                this.locale_ = visitor.visitString(!this.locale_.isEmpty(), this.locale_, !poiZoneRequest.locale_.isEmpty(), poiZoneRequest.locale_);
                this.lat_ = visitor.visitFloat(this.lat_ != 0.0f, this.lat_, poiZoneRequest.lat_ != 0.0f, poiZoneRequest.lat_);
                boolean hasLon = this.lon_ != 0.0f;
                float lon = this.lon_;
                boolean otherHasLon;
                if (poiZoneRequest.lon_ != 0.0f) {
                    otherHasLon = true;
                } else {
                    otherHasLon = false;
                }
                this.lon_ = visitor.visitFloat(hasLon, lon, otherHasLon, poiZoneRequest.lon_);
                // The visitor decides whether the nested messages are merged, replaced or kept.
                this.coords_ = (Coords) visitor.visitMessage(this.coords_, poiZoneRequest.coords_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // A null registry is rejected before any bytes are read.
                if (extensionRegistry != null) {
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // readTag returns 0 at the end of input, which ends the loop.
                            if (tag == 0) {
                                done = true;
                            } else {
                                Coords.Builder subBuilder;
                                // A tag is the field number shifted left 3 bits ORed with the wire
                                // type: 10 is field 1 length-delimited, 21 and 29 are fields 2 and
                                // 3 as fixed 32-bit, and 34 is field 4 length-delimited.
                                if (tag == 10) {
                                    this.locale_ = input.readStringRequireUtf8();
                                } else if (tag == 21) {
                                    this.lat_ = input.readFloat();
                                } else if (tag == 29) {
                                    this.lon_ = input.readFloat();
                                } else if (tag == 34) {
                                    subBuilder = null;
                                    // A repeated occurrence of field 4 in the stream is merged
                                    // into the coords already read rather than overwriting them.
                                    if (this.coords_ != null) {
                                        subBuilder = (Coords.Builder) this.coords_.toBuilder();
                                    }
                                    this.coords_ = (Coords) input.readMessage(Coords.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.coords_);
                                        this.coords_ = (Coords) subBuilder.buildPartial();
                                    }
                                } else if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled message to the exception so the caller
                            // can inspect what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Other I/O failures are rewrapped as protocol errors carrying the
                            // same message and partial result.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                } else {
                    throw new NullPointerException();
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read avoids taking the lock once the
                // parser exists.
                if (PARSER == null) {
                    synchronized (PoiZoneRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized unconditionally, since no field here is checked for
                // presence.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case MAKE_IMMUTABLE:
                // Nothing further to freeze: the fields are a string, floats and an immutable
                // nested message.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both end here and return the shared default.
        return DEFAULT_INSTANCE;
    }

    public static PoiZoneRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PoiZoneRequest> parser() {
        // Returns the same lazily created parser that GET_PARSER hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

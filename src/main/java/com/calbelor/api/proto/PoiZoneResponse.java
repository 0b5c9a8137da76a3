/*
 * Holds a protobuf-lite message with two fields: field 1, a map from string keys to PoiZone
 * messages, and field 2, a repeated list of strings. Bytes enter through the static parseFrom
 * methods, which route to dynamicMethod's MERGE_FROM_STREAM case and fill both fields tag by tag.
 * writeTo and getSerializedSize read the same two fields back out in field-number order. Messages
 * are treated as immutable once built, so every change goes through Builder, which copies its
 * instance before each mutation and then calls the private setters here.
 */
package com.calbelor.api.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Message fields are only changed through the private mutators below, which Builder calls; a built
 * message exposes read-only views of the map, while the list accessor returns the backing list
 * itself.
 */
public final class PoiZoneResponse extends GeneratedMessageLite<PoiZoneResponse, PoiZoneResponse.Builder> implements PoiZoneResponseOrBuilder {
    /**
     * Shared empty message, created and frozen in the static block; every parse and builder starts
     * from it.
     */
    private static final PoiZoneResponse DEFAULT_INSTANCE;
    public static final int DISPLAY_ORDER_FIELD_NUMBER = 2;
    /**
     * Created lazily under a lock in GET_PARSER; volatile makes the double-checked null test see a
     * fully built parser.
     */
    private static volatile Parser<PoiZoneResponse> PARSER = null;
    public static final int POI_ZONES_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty list, which is not modifiable, so the first add swaps in a
     * mutable copy.
     */
    private Internal.ProtobufList<String> displayOrder_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Starts as the shared empty map field; writes go through internalGetMutablePoiZones, which
     * copies it when it is not mutable.
     */
    private MapFieldLite<String, PoiZone> poiZones_ = MapFieldLite.emptyMapField();

    private PoiZoneResponse() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single dispatch point the protobuf-lite runtime calls for construction, freezing,
        // merging, parsing and parser lookup; arg0 and arg1 mean different things per case.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PoiZoneResponse();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes both collections so later mutation attempts on a built or default message
            // fail instead of changing shared state.
            case MAKE_IMMUTABLE:
                this.poiZones_.makeImmutable();
                this.displayOrder_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges other into this: the visitor combines the map and list of both messages and
            // the merged result is kept in this instance.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PoiZoneResponse other = (PoiZoneResponse) arg1;
                this.poiZones_ = visitor.visitMap(this.poiZones_, other.internalGetPoiZones());
                this.displayOrder_ = visitor.visitList(this.displayOrder_, other.displayOrder_);
                GeneratedMessageLite.Visitor unused = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // Reads tags until end of input, appending to whatever the instance already holds, so
            // parsing into a non-empty message merges rather than replaces.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // A null registry is rejected with NullPointerException before any byte is read.
                if (extensionRegistry != null) {
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // readTag returns 0 at end of input, which ends the loop normally.
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                // A tag of 10 is field 1 with wire type 2 (1 << 3 | 2): one
                                // length-delimited map entry. The map is copied first when it is
                                // still the frozen shared instance.
                                if (!this.poiZones_.isMutable()) {
                                    this.poiZones_ = this.poiZones_.mutableCopy();
                                }
                                // Decodes one key/value entry and puts it into the map; a key seen
                                // twice keeps the later value.
                                PoiZonesDefaultEntryHolder.defaultEntry.parseInto(this.poiZones_, input, extensionRegistry);
                            } else if (tag == 18) {
                                // A tag of 18 is field 2 with wire type 2 (2 << 3 | 2); the bytes
                                // must be valid UTF-8 or reading fails.
                                String s = input.readStringRequireUtf8();
                                if (!this.displayOrder_.isModifiable()) {
                                    this.displayOrder_ = GeneratedMessageLite.mutableCopy(this.displayOrder_);
                                }
                                this.displayOrder_.add(s);
                            } else if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the parse error so callers can
                            // see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e2) {
                            // Plain I/O failures are turned into a protocol parse error carrying
                            // the same partial message.
                            throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                    break;
                } else {
                    // Rejects a null extension registry.
                    throw new NullPointerException();
                }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the outer check avoids locking once the parser exists,
                // and the inner check stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (PoiZoneResponse.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            // Always reports initialized, since neither field has required content.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached from GET_DEFAULT_INSTANCE and after the stream merge loop finishes.
        return DEFAULT_INSTANCE;
    }

    public static PoiZoneResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class PoiZonesDefaultEntryHolder {
        /**
         * Entry codec for field 1: string keys default to the empty string and values default to
         * PoiZone's default instance, and both parsing and serialization go through it.
         */
        public static final MapEntryLite<String, PoiZone> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PoiZone.getDefaultInstance());
    }

    /**
     * Read path; returns the live field, which may be the frozen shared empty map.
     */
    private MapFieldLite<String, PoiZone> internalGetPoiZones() {
        return this.poiZones_;
    }

    /**
     * Write path; copy-on-first-write keeps the shared or frozen map untouched.
     */
    private MapFieldLite<String, PoiZone> internalGetMutablePoiZones() {
        if (!this.poiZones_.isMutable()) {
            this.poiZones_ = this.poiZones_.mutableCopy();
        }
        return this.poiZones_;
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public int getPoiZonesCount() {
        return internalGetPoiZones().size();
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public boolean containsPoiZones(String key) {
        // Null keys are rejected up front, as in the other keyed lookups.
        Objects.requireNonNull(key);
        return internalGetPoiZones().containsKey(key);
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    @Deprecated
    public Map<String, PoiZone> getPoiZones() {
        return getPoiZonesMap();
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public Map<String, PoiZone> getPoiZonesMap() {
        // Read-only view over the live map, so later builder changes made before building are not
        // visible through an already returned message.
        return Collections.unmodifiableMap(internalGetPoiZones());
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public PoiZone getPoiZonesOrDefault(String key, PoiZone defaultValue) {
        Objects.requireNonNull(key);
        MapFieldLite<String, PoiZone> map = internalGetPoiZones();
        // The default is returned only when the key is absent; a present key never yields the
        // default.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public PoiZone getPoiZonesOrThrow(String key) {
        Objects.requireNonNull(key);
        MapFieldLite<String, PoiZone> map = internalGetPoiZones();
        if (map.containsKey(key)) {
            return map.get(key);
        }
        // An absent key throws IllegalArgumentException with no message.
        throw new IllegalArgumentException();
    }

    /**
     * Used only by Builder after copyOnWrite, so the instance being changed belongs to that
     * builder alone.
     */
    private Map<String, PoiZone> getMutablePoiZonesMap() {
        return internalGetMutablePoiZones();
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public List<String> getDisplayOrderList() {
        // Returns the backing list, not a copy; once the message is frozen it is the frozen list.
        return this.displayOrder_;
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public int getDisplayOrderCount() {
        return this.displayOrder_.size();
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public String getDisplayOrder(int index) {
        return this.displayOrder_.get(index);
    }

    @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
    public ByteString getDisplayOrderBytes(int index) {
        // Encodes the string again on each call, so each call returns a new ByteString of its
        // UTF-8 bytes.
        return ByteString.copyFromUtf8(this.displayOrder_.get(index));
    }

    /**
     * Copies the list when it is the shared empty list or a frozen one, before any set or add.
     */
    private void ensureDisplayOrderIsMutable() {
        if (!this.displayOrder_.isModifiable()) {
            this.displayOrder_ = GeneratedMessageLite.mutableCopy(this.displayOrder_);
        }
    }

    private void setDisplayOrder(int index, String value) {
        Objects.requireNonNull(value);
        ensureDisplayOrderIsMutable();
        this.displayOrder_.set(index, value);
    }

    private void addDisplayOrder(String value) {
        Objects.requireNonNull(value);
        ensureDisplayOrderIsMutable();
        this.displayOrder_.add(value);
    }

    private void addAllDisplayOrder(Iterable<String> values) {
        ensureDisplayOrderIsMutable();
        // Appends each value in iteration order; the library helper handles null elements of the
        // iterable.
        AbstractMessageLite.addAll(values, this.displayOrder_);
    }

    private void clearDisplayOrder() {
        // Clearing swaps in the shared empty list instead of emptying the current one, so the next
        // add copies again.
        this.displayOrder_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addDisplayOrderBytes(ByteString value) {
        Objects.requireNonNull(value);
        // Rejects bytes that are not valid UTF-8 before decoding, so the list only ever holds
        // decodable strings.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureDisplayOrderIsMutable();
        this.displayOrder_.add(value.toStringUtf8());
    }

    @Override // com.google.protobuf.MessageLiteOrBuilder
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each map entry is written as its own nested message under field 1, in the map's
        // iteration order.
        for (Map.Entry<String, PoiZone> entry : internalGetPoiZones().entrySet()) {
            PoiZonesDefaultEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < this.displayOrder_.size(); i++) {
            output.writeString(2, this.displayOrder_.get(i));
        }
        // Unknown fields kept from parsing are written last, after both known fields.
        this.unknownFields.writeTo(output);
    }

    @Override // com.google.protobuf.MessageLiteOrBuilder
    public int getSerializedSize() {
        // A value of -1 means not yet computed; any other value is reused, which holds because a
        // built message is frozen.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each map entry's size includes its field-1 tag, its length prefix and the nested key and
        // value.
        int size2 = 0;
        for (Map.Entry<String, PoiZone> entry : internalGetPoiZones().entrySet()) {
            size2 += PoiZonesDefaultEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        int dataSize2 = 0;
        for (int i = 0; i < this.displayOrder_.size(); i++) {
            // Counts each string's length prefix and UTF-8 bytes but not its tag; for "ab" that
            // gives 1 + 2 = 3.
            dataSize2 += CodedOutputStream.computeStringSizeNoTag(this.displayOrder_.get(i));
        }
        // Tag 18 fits in one varint byte, so each list element adds exactly one tag byte; "ab"
        // thus costs 4 bytes in total.
        int size3 = size2 + dataSize2 + (getDisplayOrderList().size() * 1) + this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    /**
     * Each static parse method starts from the shared default instance and returns a new message;
     * the original default is never changed.
     */
    public static PoiZoneResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PoiZoneResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PoiZoneResponse parseFrom(InputStream input) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes as one message.
     */
    public static PoiZoneResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PoiZoneResponse parseFrom(CodedInputStream input) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PoiZoneResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PoiZoneResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builders start as copies of the empty default message.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Starts the builder from the prototype's field values.
     */
    public static Builder newBuilder(PoiZoneResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Wraps a private instance; copyOnWrite runs before every change, so messages already built
     * from this builder keep their old contents.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PoiZoneResponse, Builder> implements PoiZoneResponseOrBuilder {
        private Builder() {
            super(PoiZoneResponse.DEFAULT_INSTANCE);
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public int getPoiZonesCount() {
            // Counts through the read-only map view of the current instance.
            return ((PoiZoneResponse) this.instance).getPoiZonesMap().size();
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public boolean containsPoiZones(String key) {
            Objects.requireNonNull(key);
            return ((PoiZoneResponse) this.instance).getPoiZonesMap().containsKey(key);
        }

        public Builder clearPoiZones() {
            // copyOnWrite must come first; otherwise the clear could hit a message that has
            // already been handed out.
            copyOnWrite();
            ((PoiZoneResponse) this.instance).getMutablePoiZonesMap().clear();
            return this;
        }

        public Builder removePoiZones(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((PoiZoneResponse) this.instance).getMutablePoiZonesMap().remove(key);
            return this;
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        @Deprecated
        public Map<String, PoiZone> getPoiZones() {
            return getPoiZonesMap();
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public Map<String, PoiZone> getPoiZonesMap() {
            return Collections.unmodifiableMap(((PoiZoneResponse) this.instance).getPoiZonesMap());
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public PoiZone getPoiZonesOrDefault(String key, PoiZone defaultValue) {
            Objects.requireNonNull(key);
            Map<String, PoiZone> map = ((PoiZoneResponse) this.instance).getPoiZonesMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public PoiZone getPoiZonesOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, PoiZone> map = ((PoiZoneResponse) this.instance).getPoiZonesMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        /**
         * A null key or value is refused before the copy; an existing key has its value replaced.
         */
        public Builder putPoiZones(String key, PoiZone value) {
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            copyOnWrite();
            ((PoiZoneResponse) this.instance).getMutablePoiZonesMap().put(key, value);
            return this;
        }

        /**
         * Copies every entry in, replacing values for keys already present.
         */
        public Builder putAllPoiZones(Map<String, PoiZone> values) {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).getMutablePoiZonesMap().putAll(values);
            return this;
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public List<String> getDisplayOrderList() {
            // Wraps the instance list so callers cannot change builder state around copyOnWrite.
            return Collections.unmodifiableList(((PoiZoneResponse) this.instance).getDisplayOrderList());
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public int getDisplayOrderCount() {
            return ((PoiZoneResponse) this.instance).getDisplayOrderCount();
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public String getDisplayOrder(int index) {
            return ((PoiZoneResponse) this.instance).getDisplayOrder(index);
        }

        @Override // com.calbelor.api.proto.PoiZoneResponseOrBuilder
        public ByteString getDisplayOrderBytes(int index) {
            return ((PoiZoneResponse) this.instance).getDisplayOrderBytes(index);
        }

        /**
         * The null check and index bounds check happen inside the instance method, after the copy.
         */
        public Builder setDisplayOrder(int index, String value) {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).setDisplayOrder(index, value);
            return this;
        }

        public Builder addDisplayOrder(String value) {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).addDisplayOrder(value);
            return this;
        }

        public Builder addAllDisplayOrder(Iterable<String> values) {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).addAllDisplayOrder(values);
            return this;
        }

        /**
         * Resets to the shared empty list; later adds copy it again.
         */
        public Builder clearDisplayOrder() {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).clearDisplayOrder();
            return this;
        }

        /**
         * Null and UTF-8 checks happen in the instance method after the copy; invalid bytes throw.
         */
        public Builder addDisplayOrderBytes(ByteString value) {
            copyOnWrite();
            ((PoiZoneResponse) this.instance).addDisplayOrderBytes(value);
            return this;
        }
    }

    static {
        // Runs once at class load, after the field initializers, so PARSER is already null when
        // this block runs.
        PoiZoneResponse defaultInstance = new PoiZoneResponse();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezing here means the shared default can never be mutated through its collections.
        defaultInstance.makeImmutable();
    }

    /**
     * Gets the parser through the default instance, which reaches the lazily created one in
     * GET_PARSER.
     */
    public static Parser<PoiZoneResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

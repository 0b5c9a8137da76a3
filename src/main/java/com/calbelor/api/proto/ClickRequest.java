/*
 * Holds a six-field protocol buffer message (a search id string, three 32-bit ids and two more
 * strings) and converts it to and from the wire format through the protobuf-lite runtime. Callers
 * cannot set fields on the message directly: the nested Builder changes a private instance through
 * the message's private setters, calling copyOnWrite first. writeTo and getSerializedSize walk the
 * fields in number order and skip each one left at its default, so they must keep identical
 * conditions. The static parseFrom overloads hand DEFAULT_INSTANCE to the library, which calls
 * back into dynamicMethod to create a fresh instance and fill it from the input.
 */
package com.calbelor.api.proto;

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
import java.util.Objects;

/**
 * Shares its read-only getters with Builder through ClickRequestOrBuilder, so code that only reads
 * can take either one.
 */
public final class ClickRequest extends GeneratedMessageLite<ClickRequest, ClickRequest.Builder>
        implements ClickRequestOrBuilder {
    /**
     * Field numbers on the wire; they must agree with the literal numbers in writeTo and the tags
     * decoded in dynamicMethod, e.g. number 1 with wire type 2 gives tag 10.
     */
    public static final int SEARCH_ID_FIELD_NUMBER = 1;
    public static final int HOTEL_ID_FIELD_NUMBER = 2;
    public static final int ROOM_ID_FIELD_NUMBER = 3;
    public static final int GATE_ID_FIELD_NUMBER = 4;
    public static final int FIELDS_FIELD_NUMBER = 5;
    public static final int FORCE_AB_MOBILE_FIELD_NUMBER = 6;
    /**
     * Shared empty, immutable instance, used as the parse prototype, the seed for every Builder
     * and the source of the values the clear methods restore.
     */
    private static final ClickRequest DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked lazy creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<ClickRequest> PARSER;
    /**
     * String fields start empty, and empty means unset; they never hold null because every setter
     * rejects it.
     */
    private String searchId_ = "";
    /**
     * Integer fields default to 0, which counts as unset and is never written out.
     */
    private int hotelId_;
    private int roomId_;
    private int gateId_;
    private String fields_ = "";
    private String forceAbMobile_ = "";

    /**
     * Private, so instances come only from the static initializer, dynamicMethod and the parsing
     * and builder paths that use it.
     */
    private ClickRequest() {
    }

    public String getSearchId() {
        return this.searchId_;
    }

    /**
     * Encodes the string again on each call and returns a new ByteString.
     */
    public ByteString getSearchIdBytes() {
        return ByteString.copyFromUtf8(this.searchId_);
    }

    /**
     * Throws NullPointerException on null; private, so only this class and its Builder can call
     * it.
     */
    private void setSearchId(String value) {
        Objects.requireNonNull(value);
        this.searchId_ = value;
    }

    private void clearSearchId() {
        // Restores the default instance's value, the same empty string a new message holds, so the
        // field is again left out of writeTo.
        this.searchId_ = getDefaultInstance().getSearchId();
    }

    /**
     * Rejects bytes that are not valid UTF-8 with IllegalArgumentException before anything is
     * stored, so the field always holds text that encodes back to the same bytes.
     */
    private void setSearchIdBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.searchId_ = value.toStringUtf8();
    }

    public int getHotelId() {
        return this.hotelId_;
    }

    /**
     * Any int is accepted; a negative value goes on the wire as its unsigned 32-bit form, e.g. -1
     * is sent as 4294967295 in five varint bytes, and readUInt32 turns it back into -1.
     */
    private void setHotelId(int value) {
        this.hotelId_ = value;
    }

    private void clearHotelId() {
        this.hotelId_ = 0;
    }

    public int getRoomId() {
        return this.roomId_;
    }

    private void setRoomId(int value) {
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = 0;
    }

    public int getGateId() {
        return this.gateId_;
    }

    private void setGateId(int value) {
        this.gateId_ = value;
    }

    private void clearGateId() {
        this.gateId_ = 0;
    }

    public String getFields() {
        return this.fields_;
    }

    public ByteString getFieldsBytes() {
        return ByteString.copyFromUtf8(this.fields_);
    }

    private void setFields(String value) {
        Objects.requireNonNull(value);
        this.fields_ = value;
    }

    private void clearFields() {
        this.fields_ = getDefaultInstance().getFields();
    }

    private void setFieldsBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.fields_ = value.toStringUtf8();
    }

    public String getForceAbMobile() {
        return this.forceAbMobile_;
    }

    public ByteString getForceAbMobileBytes() {
        return ByteString.copyFromUtf8(this.forceAbMobile_);
    }

    private void setForceAbMobile(String value) {
        Objects.requireNonNull(value);
        this.forceAbMobile_ = value;
    }

    private void clearForceAbMobile() {
        this.forceAbMobile_ = getDefaultInstance().getForceAbMobile();
    }

    private void setForceAbMobileBytes(ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        this.forceAbMobile_ = value.toStringUtf8();
    }

    /**
     * Writes only the fields that differ from their defaults, in ascending field order, so a
     * message whose ids are zero and strings empty writes just its unknown fields.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.searchId_.isEmpty()) {
            output.writeString(1, this.getSearchId());
        }

        // A hotel id of 150 is written as tag byte 16 followed by the two varint bytes of 150,
        // three bytes in all.
        if (this.hotelId_ != 0) {
            output.writeUInt32(2, this.hotelId_);
        }

        if (this.roomId_ != 0) {
            output.writeUInt32(3, this.roomId_);
        }

        if (this.gateId_ != 0) {
            output.writeUInt32(4, this.gateId_);
        }

        if (!this.fields_.isEmpty()) {
            output.writeString(5, this.getFields());
        }

        if (!this.forceAbMobile_.isEmpty()) {
            output.writeString(6, this.getForceAbMobile());
        }

        // Unknown fields kept from parsing go out last, so data from newer senders passes through
        // unchanged.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed; any other value is returned from then
        // on.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            // Each condition here must mirror writeTo exactly, or the size reported would differ
            // from the bytes actually written.
            if (!this.searchId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, this.getSearchId());
            }

            // For hotelId 150 this adds 3: one tag byte and two varint bytes.
            if (this.hotelId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(2, this.hotelId_);
            }

            if (this.roomId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(3, this.roomId_);
            }

            if (this.gateId_ != 0) {
                size += CodedOutputStream.computeUInt32Size(4, this.gateId_);
            }

            if (!this.fields_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, this.getFields());
            }

            if (!this.forceAbMobile_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, this.getForceAbMobile());
            }

            size += this.unknownFields.getSerializedSize();
            // Cached on the instance; the setters in this class do not reset it.
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE to the library, which builds a new message
     * through dynamicMethod and throws InvalidProtocolBufferException on malformed input.
     */
    public static ClickRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ClickRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ClickRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ClickRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ClickRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ClickRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ClickRequest parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ClickRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message.
     */
    public static ClickRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ClickRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ClickRequest parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ClickRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a Builder whose instance starts as the empty default.
     */
    public static ClickRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Returns a Builder that starts with the values of the given prototype merged in.
     */
    public static ClickRequest.Builder newBuilder(ClickRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Entry point the protobuf-lite runtime calls for creation, merging, parsing and parser
     * lookup; each case answers one MethodToInvoke request.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new ClickRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // No repeated or map fields exist, so there is nothing to freeze when the message
            // becomes immutable.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new ClickRequest.Builder();
            // For each field the visitor gets a presence flag for both sides, true when the string
            // is non-empty or the int non-zero, and returns the value to keep.
            case VISIT:
                Visitor visitor = (Visitor)arg0;
                ClickRequest other = (ClickRequest)arg1;
                this.searchId_ = visitor.visitString(!this.searchId_.isEmpty(), this.searchId_, !other.searchId_.isEmpty(), other.searchId_);
                this.hotelId_ = visitor.visitInt(this.hotelId_ != 0, this.hotelId_, other.hotelId_ != 0, other.hotelId_);
                this.roomId_ = visitor.visitInt(this.roomId_ != 0, this.roomId_, other.roomId_ != 0, other.roomId_);
                this.gateId_ = visitor.visitInt(this.gateId_ != 0, this.gateId_, other.gateId_ != 0, other.gateId_);
                this.fields_ = visitor.visitString(!this.fields_.isEmpty(), this.fields_, !other.fields_.isEmpty(), other.fields_);
                this.forceAbMobile_ = visitor.visitString(!this.forceAbMobile_.isEmpty(), this.forceAbMobile_, !other.forceAbMobile_.isEmpty(), other.forceAbMobile_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Reads fields from the stream into this instance; a field that appears twice keeps
            // the value read last.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream)arg0;
                Objects.requireNonNull((ExtensionRegistryLite)arg1);
                boolean done = false;

                while(!done) {
                    try {
                        // Tag is (field number << 3) | wire type.
                        int tag = input.readTag();
                        switch(tag) {
                            // readTag returns 0 at the end of input, which stops the loop.
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, a length-delimited string that
                            // must be valid UTF-8.
                            case 10:
                                this.searchId_ = input.readStringRequireUtf8();
                                break;
                            // Tag 16 is field 2 with wire type 0, a varint; 24 and 32 below are
                            // fields 3 and 4 the same way.
                            case 16:
                                this.hotelId_ = input.readUInt32();
                                break;
                            case 24:
                                this.roomId_ = input.readUInt32();
                                break;
                            case 32:
                                this.gateId_ = input.readUInt32();
                                break;
                            // Tags 42 and 50 are fields 5 and 6, both length-delimited strings.
                            case 42:
                                this.fields_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.forceAbMobile_ = input.readStringRequireUtf8();
                                break;
                            // Tags not listed, including a known field number with another wire
                            // type (field 2 sent length-delimited gives tag 18), end up here.
                            default:
                                // parseUnknownField stores the field in unknownFields so writeTo
                                // can emit it again; a false result ends the loop.
                                if (!this.parseUnknownField(tag, input)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception, and the
                        // RuntimeException carries it out of dynamicMethod, whose signature
                        // declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException
                        // so callers see one exception type.
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // Also reached by falling out of the merge loop above, so a finished merge returns the
            // shared default instance.
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the first check avoids taking the lock once the parser
                // exists, the second stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized(ClickRequest.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }

                return PARSER;
            // No field is required, so the message always reports itself as initialized and there
            // is nothing to record.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ClickRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ClickRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Runs after the static fields above are set up, and the instance is made immutable before
        // any parse or builder call can reach it.
        DEFAULT_INSTANCE = new ClickRequest();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Fluent builder over a private ClickRequest; every setter returns this so calls can be
     * chained.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ClickRequest, ClickRequest.Builder> implements ClickRequestOrBuilder {
        private Builder() {
            // Starts from the shared default instance; the first copyOnWrite swaps in a private
            // copy before anything is changed.
            super(ClickRequest.DEFAULT_INSTANCE);
        }

        /**
         * Getters read the current instance directly, without copying.
         */
        public String getSearchId() {
            return ((ClickRequest)this.instance).getSearchId();
        }

        public ByteString getSearchIdBytes() {
            return ((ClickRequest)this.instance).getSearchIdBytes();
        }

        public Builder setSearchId(String value) {
            // Must come before every change so that a message already returned by build, or the
            // shared default, is never modified.
            this.copyOnWrite();
            ((ClickRequest)this.instance).setSearchId(value);
            return this;
        }

        public Builder clearSearchId() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearSearchId();
            return this;
        }

        public Builder setSearchIdBytes(ByteString value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setSearchIdBytes(value);
            return this;
        }

        public int getHotelId() {
            return ((ClickRequest)this.instance).getHotelId();
        }

        public Builder setHotelId(int value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setHotelId(value);
            return this;
        }

        public Builder clearHotelId() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearHotelId();
            return this;
        }

        public int getRoomId() {
            return ((ClickRequest)this.instance).getRoomId();
        }

        public Builder setRoomId(int value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setRoomId(value);
            return this;
        }

        public Builder clearRoomId() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearRoomId();
            return this;
        }

        public int getGateId() {
            return ((ClickRequest)this.instance).getGateId();
        }

        public Builder setGateId(int value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setGateId(value);
            return this;
        }

        public Builder clearGateId() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearGateId();
            return this;
        }

        public String getFields() {
            return ((ClickRequest)this.instance).getFields();
        }

        public ByteString getFieldsBytes() {
            return ((ClickRequest)this.instance).getFieldsBytes();
        }

        public Builder setFields(String value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setFields(value);
            return this;
        }

        public Builder clearFields() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearFields();
            return this;
        }

        public Builder setFieldsBytes(ByteString value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setFieldsBytes(value);
            return this;
        }

        public String getForceAbMobile() {
            return ((ClickRequest)this.instance).getForceAbMobile();
        }

        public ByteString getForceAbMobileBytes() {
            return ((ClickRequest)this.instance).getForceAbMobileBytes();
        }

        public Builder setForceAbMobile(String value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setForceAbMobile(value);
            return this;
        }

        public Builder clearForceAbMobile() {
            this.copyOnWrite();
            ((ClickRequest)this.instance).clearForceAbMobile();
            return this;
        }

        public Builder setForceAbMobileBytes(ByteString value) {
            this.copyOnWrite();
            ((ClickRequest)this.instance).setForceAbMobileBytes(value);
            return this;
        }
    }
}

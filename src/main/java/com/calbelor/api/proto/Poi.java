/*
 * Defines an immutable protocol-buffer message for the lite runtime, holding three UTF-8 string
 * fields, an embedded Coords message and an unsigned 32-bit id. Callers build values through the
 * nested Builder. Its setters call copyOnWrite and then the message's private mutators, so a
 * message returned by build() is not changed afterwards. writeTo and getSerializedSize each skip
 * fields that hold their default value and emit the rest in ascending field-number order. The
 * static parseFrom overloads pass the shared default instance to the runtime, which calls
 * dynamicMethod to create a mutable instance and fill it from the stream.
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
 * The string fields and id track presence by comparing with their defaults (empty string, zero),
 * so setting one to "" or 0 is the same as clearing it. Only location has real presence, held as a
 * null or non-null reference.
 */
public final class Poi extends
        GeneratedMessageLite<Poi, Poi.Builder> implements
        PoiOrBuilder {
    /**
     * The strings start as "" rather than null, so every getter and the isEmpty checks in writeTo
     * and getSerializedSize can use them without a null test. id_ keeps Java's default 0 and
     * location_ stays null.
     */
    private Poi() {
        category_ = "";
        name_ = "";
        latinName_ = "";
    }
    public static final int CATEGORY_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets it to "" and both setters reject null, so the isEmpty calls
     * during serialization cannot fail.
     */
    private String category_;
    /**
     * <code>string category = 2;</code>
     * @return The category.
     */
    @Override
    public String getCategory() {
        return category_;
    }
    /**
     * <code>string category = 2;</code>
     * @return The bytes for category.
     */
    @Override
    public ByteString
    getCategoryBytes() {
        // Encodes a fresh UTF-8 ByteString on every call instead of caching one, so callers that
        // need the bytes repeatedly pay for the encoding each time.
        return ByteString.copyFromUtf8(category_);
    }
    /**
     * <code>string category = 2;</code>
     * @param value The category to set.
     */
    private void setCategory(String value) {
        Objects.requireNonNull(value);
        // String is immutable, so keeping the caller's reference directly is enough.
        category_ = value;
    }
    /**
     * <code>string category = 2;</code>
     */
    private void clearCategory() {
        // The default instance's category is "", so this returns the field to its unset state,
        // which writeTo then omits.
        category_ = getDefaultInstance().getCategory();
    }
    /**
     * <code>string category = 2;</code>
     * @param value The bytes for category to set.
     */
    private void setCategoryBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        // Rejects byte strings that are not valid UTF-8 before decoding them. This keeps malformed
        // sequences from being replaced with substitute characters during toStringUtf8.
        checkByteStringIsUtf8(value);
        category_ = value.toStringUtf8();

    }
    public static final int NAME_FIELD_NUMBER = 3;
    private String name_;
    /**
     * <code>string name = 3;</code>
     * @return The name.
     */
    @Override
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 3;</code>
     * @return The bytes for name.
     */
    @Override
    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 3;</code>
     * @param value The name to set.
     */
    private void setName(String value) {
        Objects.requireNonNull(value);
        name_ = value;
    }
    /**
     * <code>string name = 3;</code>
     */
    private void clearName() {
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>string name = 3;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }
    public static final int LOCATION_FIELD_NUMBER = 5;
    /**
     * Null means the field is absent, and hasLocation reports exactly that.
     */
    private Coords location_;
    /**
     * <code>Coords location = 5;</code>
     */
    @Override
    public boolean hasLocation() {
        // A location set to an empty Coords still reports true here and is still serialized,
        // unlike an empty string or a zero id.
        return location_ != null;
    }
    /**
     * <code>Coords location = 5;</code>
     * @return The location.
     */
    @Override
    public Coords getLocation() {
        // Substitutes the shared Coords default for null, so callers never receive null even when
        // the field was never set.
        return location_ == null ? Coords.getDefaultInstance() : location_;
    }
    /**
     * <code>Coords location = 5;</code>
     */
    private void setLocation(Coords value) {
        Objects.requireNonNull(value);
        location_ = value;
    }
    /**
     * <code>Coords location = 5;</code>
     */
    private void setLocation(
            Coords.Builder builderForValue) {
        // The builder is built immediately, so later changes to builderForValue do not reach this
        // message.
        location_ = builderForValue.build();
    }
    /**
     * <code>Coords location = 5;</code>
     */
    private void mergeLocation(Coords value) {
        // Merges field by field only when a non-default location is already present. Fields set in
        // value override, and the others are kept. When location_ is null or the shared default,
        // value simply replaces it, which avoids building a copy of an empty message.
        if (location_ != null &&
                location_ != Coords.getDefaultInstance()) {
            location_ =
                    Coords.newBuilder(location_).mergeFrom(value).buildPartial();
        } else {
            location_ = value;
        }
    }
    /**
     * <code>Coords location = 5;</code>
     */
    private void clearLocation() {  location_ = null;
    }

    public static final int ID_FIELD_NUMBER = 6;
    /**
     * Holds a uint32 in a signed Java int. Values from 2^31 to 2^32-1 read back as negative
     * numbers; for example, 4294967295 is stored and returned as -1.
     */
    private int id_;
    /**
     * <code>uint32 id = 6;</code>
     * @return The id.
     */
    @Override
    public int getId() {
        // Returns the stored bits unchanged. Integer.toUnsignedLong recovers the unsigned value
        // when it is needed.
        return id_;
    }
    /**
     * <code>uint32 id = 6;</code>
     * @param value The id to set.
     */
    private void setId(int value) {

        id_ = value;
    }
    /**
     * <code>uint32 id = 6;</code>
     */
    private void clearId() {

        // Zero is the default, so a cleared id is left out of the encoding.
        id_ = 0;
    }

    public static final int LATIN_NAME_FIELD_NUMBER = 7;
    private String latinName_;
    /**
     * <code>string latin_name = 7;</code>
     * @return The latinName.
     */
    @Override
    public String getLatinName() {
        return latinName_;
    }
    /**
     * <code>string latin_name = 7;</code>
     * @return The bytes for latinName.
     */
    @Override
    public ByteString
    getLatinNameBytes() {
        return ByteString.copyFromUtf8(latinName_);
    }
    /**
     * <code>string latin_name = 7;</code>
     * @param value The latinName to set.
     */
    private void setLatinName(String value) {
        Objects.requireNonNull(value);
        latinName_ = value;
    }
    /**
     * <code>string latin_name = 7;</code>
     */
    private void clearLatinName() {
        latinName_ = getDefaultInstance().getLatinName();
    }
    /**
     * <code>string latin_name = 7;</code>
     * @param value The bytes for latinName to set.
     */
    private void setLatinNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        latinName_ = value.toStringUtf8();

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // These checks must stay identical to those in getSerializedSize. When this message is
        // embedded or written with a length prefix, the prefix comes from getSerializedSize, so
        // any mismatch would corrupt the surrounding bytes.
        if (!category_.isEmpty()) {
            output.writeString(2, getCategory());
        }
        if (!name_.isEmpty()) {
            output.writeString(3, getName());
        }
        if (location_ != null) {
            // This writes tag 42 plus a length, and an empty Coords still costs two bytes.
            output.writeMessage(5, getLocation());
        }
        if (id_ != 0) {
            // writeUInt32 treats the int as unsigned, so -1 goes out as the 5-byte varint of
            // 4294967295 rather than a 10-byte negative value.
            output.writeUInt32(6, id_);
        }
        if (!latinName_.isEmpty()) {
            output.writeString(7, getLatinName());
        }
        // Unknown fields kept by parseUnknownField during parsing are written last, so fields this
        // class does not recognise survive a parse-and-write round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. Once computed, it is reused without looking at
        // the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: category "ab" costs computeStringSize(2, "ab") = 1 tag byte + 1 length byte + 2
        // data bytes = 4. An id of 300 costs 1 tag byte + 2 varint bytes = 3. With every other
        // field at its default, the total is 7.
        if (!category_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getCategory());
        }
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getName());
        }
        if (location_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(5, getLocation());
        }
        if (id_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(6, id_);
        }
        if (!latinName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getLatinName());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Poi parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload delegates to the runtime with DEFAULT_INSTANCE as the
        // prototype. The runtime creates a fresh instance through dynamicMethod, fills it via
        // MERGE_FROM_STREAM, and reports malformed input as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Poi parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Poi parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Poi parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Poi parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static Poi parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Poi parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Poi parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Poi parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on one stream. At end of stream it returns null instead of throwing.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Poi parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Poi parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static Poi parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // createBuilder dispatches NEW_BUILDER, so the result is the Builder created in
        // dynamicMethod, starting from an empty instance.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Poi prototype) {
        // The new builder starts empty and then has the prototype's fields merged in, so later
        // edits leave the prototype itself unchanged.
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Each getter reads the builder's working instance. Each mutator first calls copyOnWrite,
     * which gives the builder its own copy if the current one was already returned by build(). It
     * then delegates to the message's private method of the same name, so the null and UTF-8
     * checks live in one place.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Poi, Builder> implements
            PoiOrBuilder {
        // Construct using com.calbelor.api.proto.Poi.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string category = 2;</code>
         * @return The category.
         */
        @Override
        public String getCategory() {
            return instance.getCategory();
        }
        /**
         * <code>string category = 2;</code>
         * @return The bytes for category.
         */
        @Override
        public ByteString
        getCategoryBytes() {
            return instance.getCategoryBytes();
        }
        /**
         * <code>string category = 2;</code>
         * @param value The category to set.
         * @return This builder for chaining.
         */
        public Builder setCategory(
                String value) {
            // copyOnWrite must come before the write. Without it, the change would land in a
            // message already returned by build(), which other code may be holding.
            copyOnWrite();
            instance.setCategory(value);
            // Returning this lets calls chain, e.g.
            // newBuilder().setCategory("a").setId(7).build().
            return this;
        }
        /**
         * <code>string category = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearCategory() {
            copyOnWrite();
            instance.clearCategory();
            return this;
        }
        /**
         * <code>string category = 2;</code>
         * @param value The bytes for category to set.
         * @return This builder for chaining.
         */
        public Builder setCategoryBytes(
                ByteString value) {
            copyOnWrite();
            // An invalid UTF-8 value throws before the assignment in the private setter, so the
            // builder keeps its previous category.
            instance.setCategoryBytes(value);
            return this;
        }

        /**
         * <code>string name = 3;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>string name = 3;</code>
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 3;</code>
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>Coords location = 5;</code>
         */
        @Override
        public boolean hasLocation() {
            return instance.hasLocation();
        }
        /**
         * <code>Coords location = 5;</code>
         * @return The location.
         */
        @Override
        public Coords getLocation() {
            return instance.getLocation();
        }
        /**
         * <code>Coords location = 5;</code>
         */
        public Builder setLocation(Coords value) {
            copyOnWrite();
            instance.setLocation(value);
            return this;
        }
        /**
         * <code>Coords location = 5;</code>
         */
        public Builder setLocation(
                Coords.Builder builderForValue) {
            copyOnWrite();
            instance.setLocation(builderForValue);
            return this;
        }
        /**
         * <code>Coords location = 5;</code>
         */
        public Builder mergeLocation(Coords value) {
            copyOnWrite();
            // The merge happens on the copied instance, so a message built earlier keeps its
            // original location.
            instance.mergeLocation(value);
            return this;
        }
        /**
         * <code>Coords location = 5;</code>
         */
        public Builder clearLocation() {  copyOnWrite();
            instance.clearLocation();
            return this;
        }

        /**
         * <code>uint32 id = 6;</code>
         * @return The id.
         */
        @Override
        public int getId() {
            return instance.getId();
        }
        /**
         * <code>uint32 id = 6;</code>
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(int value) {
            copyOnWrite();
            // Any int is accepted. Negative values stand for uint32 values of 2^31 and above.
            instance.setId(value);
            return this;
        }
        /**
         * <code>uint32 id = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string latin_name = 7;</code>
         * @return The latinName.
         */
        @Override
        public String getLatinName() {
            return instance.getLatinName();
        }
        /**
         * <code>string latin_name = 7;</code>
         * @return The bytes for latinName.
         */
        @Override
        public ByteString
        getLatinNameBytes() {
            return instance.getLatinNameBytes();
        }
        /**
         * <code>string latin_name = 7;</code>
         * @param value The latinName to set.
         * @return This builder for chaining.
         */
        public Builder setLatinName(
                String value) {
            copyOnWrite();
            instance.setLatinName(value);
            return this;
        }
        /**
         * <code>string latin_name = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatinName() {
            copyOnWrite();
            instance.clearLatinName();
            return this;
        }
        /**
         * <code>string latin_name = 7;</code>
         * @param value The bytes for latinName to set.
         * @return This builder for chaining.
         */
        public Builder setLatinNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLatinNameBytes(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The lite runtime routes its per-type operations through this switch. Every handled case
        // returns, and any other operation reaches the UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // New instances hold the empty defaults from the private constructor, and parsing
                // and builders fill them in from there.
                return new Poi();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Poi> parser = PARSER;
                // Double-checked locking: the volatile PARSER lets the unlocked read see a
                // finished parser. The second read inside the lock stops two threads that both saw
                // null from each creating one.
                if (parser == null) {
                    synchronized (Poi.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Poi>(
                                            DEFAULT_INSTANCE);
                            // Published only after construction completes, so a thread skipping
                            // the lock never sees a half-built parser.
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // There are no required fields, so the memoized initialization state is the
                // constant 1 (initialized) and SET_MEMOIZED_IS_INITIALIZED has nothing to record.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case MAKE_IMMUTABLE: {
                // The fields are immutable strings, an int and a message reference, with no lists
                // or maps to freeze, so this step has no work to do.
                return null;
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Poi other = (Poi) arg1;
                // Each field is passed with a flag, on both sides, saying whether it differs from
                // its default, so a visitor can tell a set value from an absent one. For the
                // merging visitor, a set value from other replaces this side's value, while
                // location goes through visitMessage, which merges the two messages.
                category_ = visitor.visitString(
                        !category_.isEmpty(), category_,
                        !other.category_.isEmpty(), other.category_);
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                location_ = visitor.visitMessage(location_, other.location_);
                // Because 0 counts as unset, merging a message whose id is 0 leaves a non-zero id
                // here untouched.
                id_ = visitor.visitInt(id_ != 0, id_, other.id_ != 0, other.id_);
                latinName_ = visitor.visitString(
                        !latinName_.isEmpty(), latinName_,
                        !other.latinName_.isEmpty(), other.latinName_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // A null registry fails here, before any bytes are read.
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as (field << 3) | type. 18 =
                        // 2<<3|2, and 26, 42 and 58 likewise mark the length-delimited fields 3, 5
                        // and 7, while 48 = 6<<3|0 is the varint id. readTag returns 0 at end of
                        // input, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 18) {
                                // readStringRequireUtf8 throws on invalid UTF-8. If the same
                                // string field occurs again, it overwrites the earlier value, so
                                // the last occurrence wins.
                                String s = input.readStringRequireUtf8();

                                category_ = s;
                            } else if (tag == 26) {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                            } else if (tag == 42) {
                                Coords.Builder subBuilder = null;
                                // When field 5 appears more than once, the earlier location is
                                // kept in subBuilder and the newly read one is merged into it. The
                                // result therefore combines both occurrences, as the protobuf
                                // format requires for embedded messages, instead of keeping only
                                // the last.
                                if (location_ != null) {
                                    subBuilder = location_.toBuilder();
                                }
                                location_ = input.readMessage(Coords.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(location_);
                                    location_ = subBuilder.buildPartial();
                                }

                            } else if (tag == 48) {

                                // The varint is read as an unsigned 32-bit value into the signed
                                // int, with the same wrap-around described on id_.
                                id_ = input.readUInt32();
                            } else if (tag == 58) {
                                String s = input.readStringRequireUtf8();

                                latinName_ = s;
                            } else {
                                // Tags of unrecognised fields, and known field numbers arriving
                                // with another wire type, are stored as unknown fields.
                                // parseUnknownField returns false on an end-group tag, which also
                                // stops the loop.
                                if (!parseUnknownField(tag, input)) {
                                    done = true;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception travels inside a RuntimeException carrying this
                        // partly filled message, and the runtime's parse methods unwrap it back
                        // into an InvalidProtocolBufferException. Plain IOExceptions are converted
                        // first, so both failures reach the caller the same way.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The runtime keeps the instance it asked to merge into, so the value returned
                // here is not used as the parse result.
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Shared empty prototype behind parsing, builders, the clear methods and getLocation's
     * fallback. It is assigned in the static block below, before any static method can run.
     */
    private static final Poi DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Poi();
        // makeImmutable also freezes the default's unknown-field set, so the shared instance
        // cannot accumulate data.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Poi getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Poi> PARSER;

    public static Parser<Poi> parser() {
        // getParserForType dispatches GET_PARSER, so the first call creates the cached parser and
        // later calls reuse it.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

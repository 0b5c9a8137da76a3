/*
 * Protobuf-lite message carrying a single unsigned 32-bit id in a Java int, with builder, binary
 * writer, size counter and stream parser. The id is set only through the builder, which copies a
 * built message before changing it. An id of 0 is never written, so 0 and absent read back the
 * same. The protobuf runtime drives creation, merging and parsing through dynamicMethod.
 */
package com.calbelor.api.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * A known location (city, region or hotel) by its id: <code>message LocationObject { uint32 id = 1; }</code>
 */
public final class LocationObject extends
        GeneratedMessageLite<LocationObject, LocationObject.Builder> {
    private LocationObject() {
    }
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <code>uint32 id = 1;</code>
     */
    public int getId() {
        // The proto type is unsigned, so ids above 2147483647 come back as negative ints;
        // Integer.toUnsignedLong recovers the value.
        return id_;
    }
    private void setId(int value) {
        id_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (id_ != 0) {
            // Written as an unsigned varint: id 300 becomes bytes 0xAC 0x02 after tag byte 8; a
            // negative int takes five varint bytes.
            output.writeUInt32(1, id_);
        }
        // Unknown fields from an earlier parse follow the id unchanged.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks an uncomputed size; the total cached below is returned by later calls.
        if (size != -1) return size;

        size = 0;
        if (id_ != 0) {
            // For id 300 this adds 3: one tag byte and two varint bytes; ids from 1 to 127 add 2.
            size += CodedOutputStream
                    .computeUInt32Size(1, id_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LocationObject prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LocationObject, Builder> {
        // Construct using com.calbelor.api.proto.LocationObject.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getId() {
            return instance.getId();
        }
        public Builder setId(int value) {
            // A builder whose message was already built copies it here first, so earlier results
            // keep their id.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LocationObject();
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
                // Double-checked locking on the volatile PARSER creates one parser lazily and
                // shares it between threads.
                Parser<LocationObject> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationObject.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LocationObject>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // A lone optional integer cannot leave the message incomplete, so it reports
                // initialized.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LocationObject other = (LocationObject) arg1;
                // Presence is "id not 0", so the visitor treats a zero id on either side as unset.
                id_ = visitor.visitInt(id_ != 0, id_, other.id_ != 0, other.id_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        // Stops at tag 0, the end of input, or when parseUnknownField reports an
                        // end-group tag; other unknown fields are kept in unknownFields.
                        int tag = input.readTag();
                        // 8 = (1 << 3) | 0: id as a varint.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // readUInt32 keeps the varint's low 32 bits; a repeated id overwrites
                            // the earlier one.
                            id_ = input.readUInt32();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors escape as RuntimeException around a protobuf exception holding
                        // this partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted to InvalidProtocolBufferException with
                        // the same message before wrapping.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final LocationObject DEFAULT_INSTANCE;
    static {
        // Made once at class load and frozen; the empty message that builders and the parser copy
        // from.
        DEFAULT_INSTANCE = new LocationObject();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static LocationObject getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LocationObject> PARSER;

    public static Parser<LocationObject> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

/*
 * Holds one string, the zone's name, as a protobuf-lite message. Builders start from the shared
 * immutable default instance and change a copy of it. writeTo and getSerializedSize encode the
 * name as field 1. dynamicMethod answers the library's requests for new instances, builders, the
 * parser, merging and stream parsing. An empty name counts as unset, so it is neither written nor
 * counted. The serialized size is computed once and stored, and the parser is created on its first
 * request.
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
import java.util.Objects;

/**
 * A named zone of points of interest: <code>message PoiZone { string name = 1; }</code>
 */
public final class PoiZone extends
        GeneratedMessageLite<PoiZone, PoiZone.Builder> {
    private PoiZone() {
        // Starts as the empty string rather than null, so writeTo, getSerializedSize and the VISIT
        // merge can call isEmpty without a null check.
        name_ = "";
    }
    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;
    /**
     * <code>string name = 1;</code>
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 1;</code>
     */
    public ByteString getNameBytes() {
        // Encodes the string to UTF-8 on every call, so each call builds a new ByteString instead
        // of reusing one.
        return ByteString.copyFromUtf8(name_);
    }
    private void setName(String value) {
        // Rejecting null keeps name_ non-null, which the isEmpty checks depend on; only the
        // Builder's setName reaches this.
        Objects.requireNonNull(value);
        name_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Proto3 does not write a field that holds its default value, so an empty name adds no
        // bytes.
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
        // Fields that parsing did not recognise are written back after the known field, so they
        // survive a round trip.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means the size has not been computed yet. A built message is not changed later,
        // because Builder setters call copyOnWrite first, so a stored size stays valid.
        if (size != -1) return size;

        size = 0;
        if (!name_.isEmpty()) {
            // The name "Zone" costs 1 tag byte, 1 length byte and 4 data bytes, 6 in all.
            size += CodedOutputStream
                    .computeStringSize(1, getName());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PoiZone prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PoiZone, Builder> {
        // Construct using com.calbelor.api.proto.PoiZone.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getName() {
            return instance.getName();
        }
        public Builder setName(String value) {
            // copyOnWrite runs before the change, so a message already returned from the builder
            // is not altered by later setter calls.
            copyOnWrite();
            instance.setName(value);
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
                return new PoiZone();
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
                Parser<PoiZone> parser = PARSER;
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // checked again inside it, so concurrent first calls share one parser.
                if (parser == null) {
                    synchronized (PoiZone.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PoiZone>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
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
                PoiZone other = (PoiZone) arg1;
                // A non-empty name stands for presence on each side, so merging in a message with
                // an empty name leaves this name as it was.
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // 10 = (1 << 3) | 2: name as a length-delimited string.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If the name tag appears more than once, each read overwrites the
                            // last, so the final one wins; bytes that are not valid UTF-8 throw
                            // InvalidProtocolBufferException.
                            name_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(tag, input)) {
                            // parseUnknownField stores any other field in unknownFields. It
                            // returns false on an end-group tag, which ends the loop the same way
                            // tag 0 does.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure leaves as an unchecked RuntimeException wrapping the
                        // InvalidProtocolBufferException, with this partly filled message attached
                        // as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is first turned into an
                        // InvalidProtocolBufferException carrying its message, then wrapped in the
                        // same way.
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


    private static final PoiZone DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new PoiZone();
        // The default instance is frozen when the class loads; newBuilder and the parser both
        // start from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PoiZone getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PoiZone> PARSER;

    public static Parser<PoiZone> parser() {
        // Goes through the GET_PARSER case of dynamicMethod, so the first call creates the shared
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

/*
 * Protobuf-lite message for a latitude and longitude pair of doubles, with builder, binary writer,
 * size counter and stream parser. Values change only through the builder, which copies a built
 * message before setting, so built messages stay fixed. A coordinate equal to zero is left out of
 * the output, so a point on the equator or prime meridian loses that field and reads back as 0.0,
 * the same value. dynamicMethod is how the protobuf runtime creates, merges and parses instances.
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
 * A point on the map: <code>message Coords { double lat = 1; double lon = 2; }</code>
 */
public final class Coords extends
        GeneratedMessageLite<Coords, Coords.Builder> {
    /**
     * Nothing to set: both doubles start at Java's default 0.0, which matches the proto default.
     */
    private Coords() {
    }
    public static final int LAT_FIELD_NUMBER = 1;
    private double lat_;
    /**
     * <code>double lat = 1;</code>
     */
    public double getLat() {
        return lat_;
    }
    private void setLat(double value) {
        lat_ = value;
    }

    public static final int LON_FIELD_NUMBER = 2;
    private double lon_;
    /**
     * <code>double lon = 2;</code>
     */
    public double getLon() {
        return lon_;
    }
    private void setLon(double value) {
        lon_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The comparison with 0D is numeric, so both 0.0 and -0.0 are skipped and -0.0 reads back
        // as 0.0; NaN differs from 0 and is written.
        if (lat_ != 0D) {
            output.writeDouble(1, lat_);
        }
        if (lon_ != 0D) {
            output.writeDouble(2, lon_);
        }
        // Fields with other numbers kept from a parse are appended unchanged.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed; the total cached below is returned directly afterwards.
        if (size != -1) return size;

        size = 0;
        if (lat_ != 0D) {
            // Each present double adds 9 bytes, one tag byte and eight value bytes, so lat 55.75
            // with lon 37.62 gives 18.
            size += CodedOutputStream
                    .computeDoubleSize(1, lat_);
        }
        if (lon_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(2, lon_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Coords prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Coords, Builder> {
        // Construct using com.calbelor.api.proto.Coords.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public double getLat() {
            return instance.getLat();
        }
        public Builder setLat(double value) {
            // Copies the message first if it was already built, so an earlier build result keeps
            // its old latitude.
            copyOnWrite();
            instance.setLat(value);
            return this;
        }

        public double getLon() {
            return instance.getLon();
        }
        public Builder setLon(double value) {
            copyOnWrite();
            instance.setLon(value);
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
                return new Coords();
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
                // Lazily created under double-checked locking on the volatile PARSER, so only one
                // parser is ever stored.
                Parser<Coords> parser = PARSER;
                if (parser == null) {
                    synchronized (Coords.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Coords>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Two optional doubles can't leave the message incomplete, so it is always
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
                Coords other = (Coords) arg1;
                // The has-flags are "differs from 0", so the visitor treats a zero coordinate on
                // either side as unset.
                lat_ = visitor.visitDouble(lat_ != 0D, lat_,
                        other.lat_ != 0D, other.lat_);
                lon_ = visitor.visitDouble(lon_ != 0D, lon_,
                        other.lon_ != 0D, other.lon_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        // Reads until tag 0, the end of input, or an end-group tag from
                        // parseUnknownField; other unknown fields are stored in unknownFields.
                        int tag = input.readTag();
                        // 9 = (1 << 3) | 1 and 17 = (2 << 3) | 1: fixed 64-bit doubles.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 9) {
                            // readDouble takes eight little-endian bytes; a repeated field
                            // overwrites the earlier value.
                            lat_ = input.readDouble();
                        } else if (tag == 17) {
                            lon_ = input.readDouble();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures surface as RuntimeException around a protobuf exception that
                        // carries this partly parsed message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // An IOException is turned into InvalidProtocolBufferException with its
                        // message first, so the cause has one type.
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


    private static final Coords DEFAULT_INSTANCE;
    static {
        // Built once at class load and made immutable; the builders and parser start from this
        // point with both values 0.0.
        DEFAULT_INSTANCE = new Coords();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Coords getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Coords> PARSER;

    public static Parser<Coords> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

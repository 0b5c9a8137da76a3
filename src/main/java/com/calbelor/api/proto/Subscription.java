/*
 * Holds a mail subscription's email address as a protobuf-lite message with one string field. The
 * Builder edits a copy of the shared default instance through the private setter. writeTo and
 * getSerializedSize encode the address as field 1 and skip it when it is empty. dynamicMethod
 * serves the library's requests for instances, builders, the parser, merging and stream parsing.
 * The encoded size is computed on first request and then kept.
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
 * A mail subscription: <code>message Subscription { string email = 1; }</code>
 */
public final class Subscription extends
        GeneratedMessageLite<Subscription, Subscription.Builder> {
    private Subscription() {
        // Empty rather than null, so the isEmpty checks in writeTo, getSerializedSize and VISIT
        // never see null.
        email_ = "";
    }
    public static final int EMAIL_FIELD_NUMBER = 1;
    private String email_;
    /**
     * <code>string email = 1;</code>
     */
    public String getEmail() {
        return email_;
    }
    /**
     * <code>string email = 1;</code>
     */
    public ByteString getEmailBytes() {
        // Builds a new UTF-8 ByteString on each call; nothing is cached.
        return ByteString.copyFromUtf8(email_);
    }
    private void setEmail(String value) {
        // Null is refused so email_ stays non-null; only the Builder's setEmail calls this.
        Objects.requireNonNull(value);
        email_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // An empty address is the proto3 default, so nothing is written for it.
        if (!email_.isEmpty()) {
            output.writeString(1, getEmail());
        }
        // Unrecognised fields read earlier are appended unchanged after the address.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 means not yet computed. Builder edits go through copyOnWrite, so a built message's
        // stored size does not go stale.
        if (size != -1) return size;

        size = 0;
        if (!email_.isEmpty()) {
            // An address of 11 ASCII characters costs 1 tag byte, 1 length byte and 11 data bytes,
            // 13 in all.
            size += CodedOutputStream
                    .computeStringSize(1, getEmail());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Subscription prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Subscription, Builder> {
        // Construct using com.calbelor.api.proto.Subscription.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getEmail() {
            return instance.getEmail();
        }
        public Builder setEmail(String value) {
            // Copies the instance first if needed, so messages already built from this builder
            // keep their address.
            copyOnWrite();
            instance.setEmail(value);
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
                return new Subscription();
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
                Parser<Subscription> parser = PARSER;
                // The volatile PARSER is checked without the lock and again under the class lock,
                // so only one parser is created even when first calls race.
                if (parser == null) {
                    synchronized (Subscription.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Subscription>(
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
                Subscription other = (Subscription) arg1;
                // Emptiness stands for absence on each side, so merging in a message with no
                // address leaves this one unchanged.
                email_ = visitor.visitString(
                        !email_.isEmpty(), email_,
                        !other.email_.isEmpty(), other.email_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The registry must be non-null even though nothing in this message is looked up
                // in it.
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // 10 = (1 << 3) | 2: email as a length-delimited string.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated email tag replaces the earlier value, so the last one
                            // wins; bytes that are not valid UTF-8 fail as
                            // InvalidProtocolBufferException.
                            email_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(tag, input)) {
                            // Any other field goes into unknownFields; an end-group tag makes
                            // parseUnknownField return false and stops the loop, as tag 0 does.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as unchecked RuntimeExceptions, with the partly parsed
                        // message attached as the unfinished message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are converted to InvalidProtocolBufferException with
                        // the same message before being wrapped.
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


    private static final Subscription DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Subscription();
        // Frozen when the class loads; newBuilder and the parser both start from this instance.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Subscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Subscription> PARSER;

    public static Parser<Subscription> parser() {
        // Delegates to the GET_PARSER case, which creates the shared parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

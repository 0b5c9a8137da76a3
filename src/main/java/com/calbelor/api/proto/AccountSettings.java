/*
 * Protobuf-lite message holding one currency string, with a builder, binary writer, size counter
 * and stream parser. The setter runs only through the builder, which copies an already built
 * message before changing it, so built messages stay fixed. An empty currency is never written, so
 * empty and absent look alike on the wire. The protobuf runtime reaches construction, merging and
 * parsing through dynamicMethod.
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
 * Account settings sent to be actualized: <code>message AccountSettings { string currency = 1; }</code>
 */
public final class AccountSettings extends
        GeneratedMessageLite<AccountSettings, AccountSettings.Builder> {
    private AccountSettings() {
        // Starts as an empty string rather than null, so each isEmpty check below is valid and an
        // unset currency reads back as "".
        currency_ = "";
    }
    public static final int CURRENCY_FIELD_NUMBER = 1;
    private String currency_;
    /**
     * <code>string currency = 1;</code>
     */
    public String getCurrency() {
        return currency_;
    }
    /**
     * <code>string currency = 1;</code>
     */
    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(currency_);
    }
    private void setCurrency(String value) {
        // A null currency fails with NullPointerException; an empty string leaves the field out of
        // the output.
        Objects.requireNonNull(value);
        currency_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // With currency "USD" this writes tag byte 10, length byte 3 and three bytes; with ""
        // nothing is written and a reader gets "".
        if (!currency_.isEmpty()) {
            output.writeString(1, getCurrency());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored below, later calls return the cached
        // total.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!currency_.isEmpty()) {
            // For "USD" this adds 5: one tag byte, one length byte and three UTF-8 bytes.
            size += CodedOutputStream
                    .computeStringSize(1, getCurrency());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AccountSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AccountSettings, Builder> {
        // Construct using com.calbelor.api.proto.AccountSettings.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getCurrency() {
            return instance.getCurrency();
        }
        public Builder setCurrency(String value) {
            // copyOnWrite makes a private copy first if this builder's message was already built,
            // so earlier results keep their currency.
            copyOnWrite();
            instance.setCurrency(value);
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
                return new AccountSettings();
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
                // Lazy double-checked creation: PARSER is volatile and set once under the class
                // lock, so concurrent first calls end up sharing one parser.
                Parser<AccountSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AccountSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<AccountSettings>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports the message as initialized: with only an optional string field, no
                // content can leave it incomplete.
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
                AccountSettings other = (AccountSettings) arg1;
                // Presence is passed as non-emptiness, so the visitor treats an empty currency on
                // either side as unset.
                currency_ = visitor.visitString(
                        !currency_.isEmpty(), currency_,
                        !other.currency_.isEmpty(), other.currency_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 means the input is used up; parseUnknownField stores any other
                        // field in unknownFields and returns false at an end-group tag, which also
                        // ends the loop.
                        int tag = input.readTag();
                        // 10 = (1 << 3) | 2: currency as a length-delimited string.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated currency field overwrites the earlier value; bytes that
                            // are not valid UTF-8 raise InvalidProtocolBufferException.
                            currency_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as an unchecked RuntimeException wrapping a protobuf
                        // exception that carries this partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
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


    private static final AccountSettings DEFAULT_INSTANCE;
    static {
        // Built once at class load and then made immutable; it is the empty starting point for
        // every builder and for the parser.
        DEFAULT_INSTANCE = new AccountSettings();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static AccountSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AccountSettings> PARSER;

    public static Parser<AccountSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

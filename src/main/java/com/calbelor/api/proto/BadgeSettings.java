/*
 * Protobuf-lite message wrapping one icon string, together with its builder, binary writer, size
 * counter and stream parser. Its only setter is private and reached through the builder, which
 * copies an already built message before changing it, so built messages never change. An empty
 * icon is not written, so empty and absent cannot be told apart after a round trip. The protobuf
 * runtime drives construction, merging and parsing through dynamicMethod.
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
 * Display settings of a badge (deprecated with Badge.config): <code>message BadgeSettings { string icon = 1; }</code>
 */
public final class BadgeSettings extends
        GeneratedMessageLite<BadgeSettings, BadgeSettings.Builder> {
    private BadgeSettings() {
        // Initialised to "" so the isEmpty checks never meet null and an unset icon reads back
        // empty.
        icon_ = "";
    }
    public static final int ICON_FIELD_NUMBER = 1;
    private String icon_;
    /**
     * <code>string icon = 1;</code>
     */
    public String getIcon() {
        return icon_;
    }
    /**
     * <code>string icon = 1;</code>
     */
    public ByteString getIconBytes() {
        return ByteString.copyFromUtf8(icon_);
    }
    private void setIcon(String value) {
        // Rejects null with NullPointerException; an empty string is the way to have no icon in
        // the output.
        Objects.requireNonNull(value);
        icon_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Example: icon "star" goes out as tag byte 10, length 4 and four bytes; "" produces no
        // bytes at all.
        if (!icon_.isEmpty()) {
            output.writeString(1, getIcon());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 is the not-yet-computed marker; the total stored below is reused by later calls.
        if (size != -1) return size;

        size = 0;
        if (!icon_.isEmpty()) {
            // For "star": one tag byte, one length byte and four bytes, so 6.
            size += CodedOutputStream
                    .computeStringSize(1, getIcon());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(BadgeSettings prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BadgeSettings, Builder> {
        // Construct using com.calbelor.api.proto.BadgeSettings.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public String getIcon() {
            return instance.getIcon();
        }
        public Builder setIcon(String value) {
            // A builder whose message was already built gets a private copy here before the set.
            copyOnWrite();
            instance.setIcon(value);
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
                return new BadgeSettings();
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
                // Created lazily once: the volatile read skips the lock once PARSER is set, and
                // the second read inside the lock stops two threads from each making one.
                Parser<BadgeSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (BadgeSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BadgeSettings>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always initialized, since an optional string field cannot leave the message
                // incomplete.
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
                BadgeSettings other = (BadgeSettings) arg1;
                // Non-emptiness stands for presence, so an empty icon on either side counts as
                // unset for the visitor.
                icon_ = visitor.visitString(
                        !icon_.isEmpty(), icon_,
                        !other.icon_.isEmpty(), other.icon_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                Objects.requireNonNull(extensionRegistry);
                boolean done = false;
                while (!done) {
                    try {
                        // The loop ends at tag 0, the end of input, or when parseUnknownField
                        // meets an end-group tag; other unknown fields go to unknownFields.
                        int tag = input.readTag();
                        // 10 = (1 << 3) | 2: icon as a length-delimited string.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // The last icon field in the input wins; invalid UTF-8 raises
                            // InvalidProtocolBufferException.
                            icon_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave unchecked, with the partly read message attached to
                        // the wrapped exception.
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


    private static final BadgeSettings DEFAULT_INSTANCE;
    static {
        // Created and frozen once at class load; builders and the parser start from this empty
        // message.
        DEFAULT_INSTANCE = new BadgeSettings();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static BadgeSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BadgeSettings> PARSER;

    public static Parser<BadgeSettings> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}

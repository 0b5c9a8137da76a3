/*
 * A protobuf-lite message for one room, holding a count of adults as field 1 and a list of
 * children's ages as field 2. The Builder copies the instance on write and edits it through the
 * private setters. writeTo always packs the ages into one length-prefixed run. Stream parsing in
 * dynamicMethod accepts the ages both packed and one per tag. writeTo calls getSerializedSize
 * first, because that call stores the run length which writeTo writes as the prefix.
 */
package com.calbelor.api.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The guests of one room: <code>message Room { uint32 adults = 1; repeated uint32 children = 2; }</code>
 */
public final class Room extends
        GeneratedMessageLite<Room, Room.Builder> implements
        RoomOrBuilder {
    private Room() {
        // Begins with the shared immutable empty list; ensureChildrenIsMutable swaps in a
        // modifiable copy before the first add.
        children_ = emptyIntList();
    }
    public static final int ADULTS_FIELD_NUMBER = 1;
    private int adults_;
    /**
     * <code>uint32 adults = 1;</code>
     */
    @Override
    public int getAdults() {
        return adults_;
    }
    private void setAdults(int value) {
        // There is no range check. uint32 values above Integer.MAX_VALUE are held as negative ints
        // and are still encoded as unsigned.
        adults_ = value;
    }

    public static final int CHILDREN_FIELD_NUMBER = 2;
    private Internal.IntList children_;
    /**
     * <code>repeated uint32 children = 2;</code>
     */
    @Override
    public List<Integer> getChildrenList() {
        // Returns the internal list itself, which MAKE_IMMUTABLE freezes once the message is
        // built; the Builder hands out an unmodifiable wrapper instead.
        return children_;
    }
    @Override
    public int getChildrenCount() {
        return children_.size();
    }
    @Override
    public int getChildren(int index) {
        return children_.getInt(index);
    }
    // Payload length of the packed children run, filled by getSerializedSize and read by writeTo.
    private int childrenMemoizedSerializedSize = -1;
    private void ensureChildrenIsMutable() {
        // Both the initial empty list and a list frozen by MAKE_IMMUTABLE are replaced with a
        // modifiable copy before any change, so a frozen list is never written to.
        if (!children_.isModifiable()) {
            children_ =
                    GeneratedMessageLite.mutableCopy(children_);
        }
    }
    private void addChildren(int value) {
        ensureChildrenIsMutable();
        children_.addInt(value);
    }
    private void addAllChildren(
            Iterable<? extends Integer> values) {
        ensureChildrenIsMutable();
        // Appends the values after the existing ages, in iteration order, rather than replacing
        // them.
        AbstractMessageLite.addAll(
                values, children_);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Called for its side effect: it fills childrenMemoizedSerializedSize. On a fresh message
        // that field is still -1, and without this call -1 would be written as the length prefix.
        getSerializedSize();
        // Zero adults is the proto3 default and writes nothing.
        if (adults_ != 0) {
            output.writeUInt32(1, adults_);
        }
        // 18 = (2 << 3) | 2: the ages follow as one packed, length-prefixed run.
        if (children_.size() > 0) {
            output.writeUInt32NoTag(18);
            // For ages [5, 130] the prefix is 3, because 5 takes one varint byte and 130 takes
            // two.
            output.writeUInt32NoTag(childrenMemoizedSerializedSize);
        }
        // The values follow with no tag each; an empty list writes neither the prefix nor any
        // value.
        for (int i = 0; i < children_.size(); i++) {
            output.writeUInt32NoTag(children_.getInt(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Both writeTo and callers outside the class reach this; after the first call the stored
        // total is returned and the run length is not recomputed.
        if (size != -1) return size;

        size = 0;
        if (adults_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(1, adults_);
        }
        {
            // Sums the varint length of each age without tag bytes, since all ages share the one
            // packed tag.
            int dataSize = 0;
            for (int i = 0; i < children_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeUInt32SizeNoTag(children_.getInt(i));
            }
            size += dataSize;
            // Only a non-empty list pays for the tag byte 18 and the varint length. For [5, 130]
            // that adds 1 + 1 to the 3 data bytes, 5 in all.
            if (!children_.isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeInt32SizeNoTag(dataSize);
            }
            // Stored for writeTo, which writes it as the length prefix; it is 0 for an empty list.
            childrenMemoizedSerializedSize = dataSize;
        }
        // With adults 2 and ages [5, 130], the total so far is 2 + 5 = 7 bytes before unknown
        // fields are added.
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(Room prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Room, Builder> implements
            RoomOrBuilder {
        // Construct using com.calbelor.api.proto.Room.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getAdults() {
            return instance.getAdults();
        }
        public Builder setAdults(int value) {
            copyOnWrite();
            instance.setAdults(value);
            return this;
        }

        @Override
        public List<Integer> getChildrenList() {
            // The wrapper keeps callers from changing the instance's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getChildrenList());
        }
        @Override
        public int getChildrenCount() {
            return instance.getChildrenCount();
        }
        @Override
        public int getChildren(int index) {
            return instance.getChildren(index);
        }
        public Builder addChildren(int value) {
            // The instance is copied before the add, so a message already built from this builder
            // keeps its ages.
            copyOnWrite();
            instance.addChildren(value);
            return this;
        }
        public Builder addAllChildren(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllChildren(values);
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
                return new Room();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the age list; the single int field needs no freezing.
                children_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Room> parser = PARSER;
                if (parser == null) {
                    synchronized (Room.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Room>(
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
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Room other = (Room) arg1;
                // Zero stands for an unset count, so merging in a message with zero adults keeps
                // this value.
                adults_ = visitor.visitInt(adults_ != 0, adults_,
                        other.adults_ != 0, other.adults_);
                children_ = visitor.visitIntList(children_, other.children_);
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
                        // 8: adults as a varint; 16: one unpacked age; 18: a packed run of ages.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // A later adults tag overwrites an earlier one.
                            adults_ = input.readUInt32();
                        } else if (tag == 16) {
                            // Tag 16 is the unpacked form, one age per tag. It is accepted even
                            // though writeTo always writes the packed form.
                            addChildren(input.readUInt32());
                        } else if (tag == 18) {
                            // Reads the run's byte length; pushLimit then stops reads at the end
                            // of the run, so the loop cannot run into the next field.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // The list is made mutable once, before the loop, because values are
                            // added straight to children_ rather than through addChildren.
                            ensureChildrenIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                // Ages from several runs, or from a mix of packed and unpacked
                                // tags, are appended in the order they arrive.
                                children_.addInt(input.readUInt32());
                            }
                            // Restores the enclosing limit so parsing resumes after the run.
                            input.popLimit(limit);
                        } else if (!parseUnknownField(tag, input)) {
                            // parseUnknownField keeps unrecognised fields for writeTo and returns
                            // false on an end-group tag, which ends the loop like tag 0.
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure leaves as an unchecked RuntimeException, with this
                        // partly filled Room attached as the unfinished message.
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


    private static final Room DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Room();
        // Frozen when the class loads, so the shared empty list inside it can never be changed;
        // builders copy it before any edit.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Room getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Room> PARSER;

    public static Parser<Room> parser() {
        // The first call creates the parser through the double-checked GET_PARSER case; later
        // calls get the same parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}

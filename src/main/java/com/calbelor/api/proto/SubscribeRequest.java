/*
 * Holds a subscription request of three UTF-8 text fields (source, application, locale) and one
 * nested Subscription message, and converts it to and from the protobuf wire format. Instances
 * change only through the nested Builder, whose public setters call copyOnWrite() and then the
 * private setters here. Parsing starts at the static parseFrom overloads, which pass
 * DEFAULT_INSTANCE to the protobuf runtime; the runtime then calls dynamicMethod to create a
 * mutable instance and fill it from the stream. DEFAULT_INSTANCE, built once in the static block,
 * supplies the empty values that the clear methods and getSubscription fall back to.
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
 * Protobuf type {@code SubscribeRequest}
 */
public final class SubscribeRequest extends
        GeneratedMessageLite<SubscribeRequest, SubscribeRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:SubscribeRequest)
        SubscribeRequestOrBuilder {
  /**
   * All three strings start as empty rather than null, so writeTo, getSerializedSize and the
   * parser can call isEmpty() on them without null checks; subscription_ stays null, which means
   * the field is absent.
   */
  private SubscribeRequest() {
    source_ = "";
    application_ = "";
    locale_ = "";
  }
  public static final int SOURCE_FIELD_NUMBER = 1;
  /**
   * Never null: the constructor, the setters and the parser all assign non-null values, and an
   * empty value is not written to the wire.
   */
  private String source_;
  /**
   * <code>string source = 1;</code>
   */
  public String getSource() {
    return source_;
  }
  /**
   * <code>string source = 1;</code>
   */
  public ByteString
      getSourceBytes() {
    // Encodes the string into a new ByteString on every call with nothing cached, so each call
    // costs time in proportion to the string's length.
    return ByteString.copyFromUtf8(source_);
  }
  /**
   * <code>string source = 1;</code>
   */
  private void setSource(
      String value) {
    // Rejects null with a NullPointerException so that the field is never null.
    Objects.requireNonNull(value);

    source_ = value;
  }
  /**
   * <code>string source = 1;</code>
   */
  private void clearSource() {

    // Resets to the default instance's value, which the private constructor set to an empty
    // string, so a cleared field is skipped by writeTo.
    source_ = getDefaultInstance().getSource();
  }
  /**
   * <code>string source = 1;</code>
   */
  private void setSourceBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    // Rejects bytes that are not valid UTF-8 before decoding, so the field never holds text
    // decoded from malformed input.
    checkByteStringIsUtf8(value);

    source_ = value.toStringUtf8();
  }

  public static final int APPLICATION_FIELD_NUMBER = 2;
  private String application_;
  /**
   * <code>string application = 2;</code>
   */
  public String getApplication() {
    return application_;
  }
  /**
   * <code>string application = 2;</code>
   */
  public ByteString
      getApplicationBytes() {
    return ByteString.copyFromUtf8(application_);
  }
  /**
   * <code>string application = 2;</code>
   */
  private void setApplication(
      String value) {
    Objects.requireNonNull(value);

    application_ = value;
  }
  /**
   * <code>string application = 2;</code>
   */
  private void clearApplication() {

    application_ = getDefaultInstance().getApplication();
  }
  /**
   * <code>string application = 2;</code>
   */
  private void setApplicationBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);

    application_ = value.toStringUtf8();
  }

  public static final int LOCALE_FIELD_NUMBER = 3;
  private String locale_;
  /**
   * <code>string locale = 3;</code>
   */
  public String getLocale() {
    return locale_;
  }
  /**
   * <code>string locale = 3;</code>
   */
  public ByteString
      getLocaleBytes() {
    return ByteString.copyFromUtf8(locale_);
  }
  /**
   * <code>string locale = 3;</code>
   */
  private void setLocale(
      String value) {
    Objects.requireNonNull(value);

    locale_ = value;
  }
  /**
   * <code>string locale = 3;</code>
   */
  private void clearLocale() {

    locale_ = getDefaultInstance().getLocale();
  }
  /**
   * <code>string locale = 3;</code>
   */
  private void setLocaleBytes(
      ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);

    locale_ = value.toStringUtf8();
  }

  public static final int SUBSCRIPTION_FIELD_NUMBER = 4;
  /**
   * Null means absent, which lets hasSubscription tell an unset field from one set to an empty
   * Subscription.
   */
  private Subscription subscription_;
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  public boolean hasSubscription() {
    return subscription_ != null;
  }
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  public Subscription getSubscription() {
    // Never returns null: when the field is absent, callers get the shared empty Subscription
    // instead.
    return subscription_ == null ? Subscription.getDefaultInstance() : subscription_;
  }
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  private void setSubscription(Subscription value) {
    Objects.requireNonNull(value);
    subscription_ = value;
    
    }
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  private void setSubscription(
      Subscription.Builder builderForValue) {
    // Builds a snapshot at call time, so later changes to builderForValue do not reach this field;
    // a null builder throws NullPointerException here because there is no explicit check.
    subscription_ = builderForValue.build();
    
  }
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  private void mergeSubscription(Subscription value) {
    // Merges only into a real, non-default value. For example, if the current subscription has
    // some fields set and value sets others, the result carries both. If the field is null or is
    // the shared default, value replaces it without copying.
    if (subscription_ != null &&
        subscription_ != Subscription.getDefaultInstance()) {
      subscription_ =
        Subscription.newBuilder(subscription_).mergeFrom(value).buildPartial();
    } else {
      subscription_ = value;
    }
    
  }
  /**
   * <code>.Subscription subscription = 4;</code>
   */
  private void clearSubscription() {  subscription_ = null;
    
  }

  /**
   * Writes fields in ascending field-number order and skips empty strings and an absent
   * subscription. Unknown fields kept from parsing are written last, so a parse-then-write round
   * trip keeps data this class does not know.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!source_.isEmpty()) {
      output.writeString(1, getSource());
    }
    if (!application_.isEmpty()) {
      output.writeString(2, getApplication());
    }
    if (!locale_.isEmpty()) {
      output.writeString(3, getLocale());
    }
    if (subscription_ != null) {
      output.writeMessage(4, getSubscription());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value other than -1 means the size was computed before; the message no longer changes once
    // built, so the cached value stays valid.
    if (size != -1) return size;

    size = 0;
    // Each condition must match the one in writeTo, or the reported size would differ from the
    // bytes actually written.
    if (!source_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getSource());
    }
    if (!application_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getApplication());
    }
    if (!locale_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getLocale());
    }
    if (subscription_ != null) {
      size += CodedOutputStream
        .computeMessageSize(4, getSubscription());
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static SubscribeRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload gives DEFAULT_INSTANCE to the runtime, which uses it to reach
    // dynamicMethod; malformed input surfaces as InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubscribeRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubscribeRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubscribeRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubscribeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SubscribeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SubscribeRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubscribeRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The delimited form first reads a varint length prefix and then parses exactly that many bytes,
   * so several messages can be read one after another from the same stream.
   */
  public static SubscribeRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SubscribeRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SubscribeRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SubscribeRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder wraps a mutable copy that starts out equal to the empty default message.
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(SubscribeRequest prototype) {
    // Starts the builder from the prototype's field values instead of the empty default.
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code SubscribeRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SubscribeRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:SubscribeRequest)
      SubscribeRequestOrBuilder {
    // Construct using com.calbelor.api.proto.SubscribeRequest.newBuilder()
    private Builder() {
      // Starts from DEFAULT_INSTANCE; the first mutation makes a private copy through
      // copyOnWrite(), so the shared default is never changed.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string source = 1;</code>
     */
    public String getSource() {
      return instance.getSource();
    }
    /**
     * <code>string source = 1;</code>
     */
    public ByteString
        getSourceBytes() {
      return instance.getSourceBytes();
    }
    /**
     * <code>string source = 1;</code>
     */
    public Builder setSource(
        String value) {
      // copyOnWrite() comes before every mutation so that a message already returned by build() is
      // not changed by later builder calls.
      copyOnWrite();
      instance.setSource(value);
      return this;
    }
    /**
     * <code>string source = 1;</code>
     */
    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }
    /**
     * <code>string source = 1;</code>
     */
    public Builder setSourceBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSourceBytes(value);
      return this;
    }

    /**
     * <code>string application = 2;</code>
     */
    public String getApplication() {
      return instance.getApplication();
    }
    /**
     * <code>string application = 2;</code>
     */
    public ByteString
        getApplicationBytes() {
      return instance.getApplicationBytes();
    }
    /**
     * <code>string application = 2;</code>
     */
    public Builder setApplication(
        String value) {
      copyOnWrite();
      instance.setApplication(value);
      return this;
    }
    /**
     * <code>string application = 2;</code>
     */
    public Builder clearApplication() {
      copyOnWrite();
      instance.clearApplication();
      return this;
    }
    /**
     * <code>string application = 2;</code>
     */
    public Builder setApplicationBytes(
        ByteString value) {
      copyOnWrite();
      instance.setApplicationBytes(value);
      return this;
    }

    /**
     * <code>string locale = 3;</code>
     */
    public String getLocale() {
      return instance.getLocale();
    }
    /**
     * <code>string locale = 3;</code>
     */
    public ByteString
        getLocaleBytes() {
      return instance.getLocaleBytes();
    }
    /**
     * <code>string locale = 3;</code>
     */
    public Builder setLocale(
        String value) {
      copyOnWrite();
      instance.setLocale(value);
      return this;
    }
    /**
     * <code>string locale = 3;</code>
     */
    public Builder clearLocale() {
      copyOnWrite();
      instance.clearLocale();
      return this;
    }
    /**
     * <code>string locale = 3;</code>
     */
    public Builder setLocaleBytes(
        ByteString value) {
      copyOnWrite();
      instance.setLocaleBytes(value);
      return this;
    }

    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public boolean hasSubscription() {
      return instance.hasSubscription();
    }
    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public Subscription getSubscription() {
      return instance.getSubscription();
    }
    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public Builder setSubscription(Subscription value) {
      copyOnWrite();
      instance.setSubscription(value);
      return this;
      }
    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public Builder setSubscription(
        Subscription.Builder builderForValue) {
      copyOnWrite();
      instance.setSubscription(builderForValue);
      return this;
    }
    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public Builder mergeSubscription(Subscription value) {
      // Uses the same merge rule as the private mergeSubscription: field-wise merge into an
      // existing non-default value, otherwise plain replacement.
      copyOnWrite();
      instance.mergeSubscription(value);
      return this;
    }
    /**
     * <code>.Subscription subscription = 4;</code>
     */
    public Builder clearSubscription() {  copyOnWrite();
      instance.clearSubscription();
      return this;
    }

    //@@protoc_insertion_point(builder_scope:SubscribeRequest)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The protobuf runtime calls this single dispatcher for instance creation, merging, stream
    // parsing and parser lookup; any case not listed ends at the UnsupportedOperationException
    // below.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SubscribeRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        SubscribeRequest other = (SubscribeRequest) arg1;
        // Each string counts as present when it is non-empty; the flags for both sides go to the
        // visitor, which decides which value to keep.
        source_ = visitor.visitString(!source_.isEmpty(), source_, !other.source_.isEmpty(), other.source_);
        application_ = visitor.visitString(!application_.isEmpty(), application_, !other.application_.isEmpty(), other.application_);
        locale_ = visitor.visitString(!locale_.isEmpty(), locale_, !other.locale_.isEmpty(), other.locale_);
        subscription_ = visitor.visitMessage(subscription_, other.subscription_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        // Reads tags until tag 0 (end of input) or until parseUnknownField returns false, which
        // ends the loop early.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // A tag is the field number shifted left by 3, combined with the wire type; 10 = (1
              // << 3) | 2 means field 1 with length-delimited type 2. Likewise 18, 26 and 34 are
              // fields 2, 3 and 4.
              case 10: {
                // Fails with InvalidProtocolBufferException when the bytes are not valid UTF-8, so
                // parsed text meets the same rule as setSourceBytes.
                String s = input.readStringRequireUtf8();

                source_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                application_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                locale_ = s;
                break;
              }
              case 34: {
                // If field 4 occurs more than once in the input, the later occurrence is merged
                // into the earlier one rather than replacing it, as protobuf requires for singular
                // message fields.
                Subscription.Builder subBuilder = null;
                if (subscription_ != null) {
                  subBuilder = subscription_.toBuilder();
                }
                subscription_ = input.readMessage(Subscription.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(subscription_);
                  subscription_ = subBuilder.buildPartial();
                }

                break;
              }
              default: {
                // Unrecognised tags are stored in unknownFields rather than dropped, so writeTo
                // can emit them again.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so callers can inspect what was
            // read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O errors are converted into InvalidProtocolBufferException so callers see a
            // single parse-failure type, again carrying the partial message.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the unsynchronised check avoids taking the lock once PARSER
        // exists, and the second check inside the lock stops two threads from each creating one.
        if (PARSER == null) {    synchronized (SubscribeRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<SubscribeRequest>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, since there is no condition here that a built
        // message could fail.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached for any method value that none of the cases above returns for.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:SubscribeRequest)
  private static final SubscribeRequest DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE is assigned before makeImmutable() is called on it, and both happen during
    // class initialization, before any parse or builder call can use it.
    SubscribeRequest defaultInstance = new SubscribeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static SubscribeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile is needed so that a thread taking the fast path of the double-checked lock sees a
   * fully built parser.
   */
  private static volatile Parser<SubscribeRequest> PARSER;

  public static Parser<SubscribeRequest> parser() {
    // Goes through the default instance's getParserForType, which leads to the GET_PARSER case, so
    // every caller shares the one lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}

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
 * Message with two string fields and one nested AccountSettings field, readable through public
 * getters; its private setters are reached only through Builder, which calls copyOnWrite before
 * each change so that shared instances such as DEFAULT_INSTANCE are not altered in place.
 */
public final class SettingsActualizeRequest extends
    GeneratedMessageLite<SettingsActualizeRequest, SettingsActualizeRequest.Builder> implements
    SettingsActualizeRequestOrBuilder {

  /**
   * Created and made immutable in the static block below; every parseFrom, newBuilder and parser
   * call starts from it, and class initialization runs that block before any of them.
   */
  private static final SettingsActualizeRequest DEFAULT_INSTANCE;
  /**
   * These numbers match the tags used in writeTo, getSerializedSize and MERGE_FROM_STREAM: field 1
   * as a length-delimited value gives tag (1 << 3) | 2 = 10, field 2 gives 18 and field 3 gives
   * 26.
   */
  public static final int SOURCE_FIELD_NUMBER = 1;
  public static final int APPLICATION_FIELD_NUMBER = 2;
  public static final int SETTINGS_FIELD_NUMBER = 3;
  /**
   * Built lazily in the GET_PARSER case under double-checked locking; volatile lets a thread that
   * sees a non-null value also see a fully constructed parser.
   */
  private static volatile Parser<SettingsActualizeRequest> PARSER;
  /**
   * Both strings start empty and the setters reject null, so writeTo and getSerializedSize can
   * call isEmpty without a null check.
   */
  private String source_;
  private String application_;
  /**
   * A null value means unset: hasSettings reports false, getSettings substitutes the default
   * instance, and field 3 is left out of the output.
   */
  private AccountSettings settings_;

  private SettingsActualizeRequest() {
    source_ = "";
    application_ = "";
  }

  public String getSource() {
    return source_;
  }

  public ByteString getSourceBytes() {
    // Encodes a new ByteString on every call; nothing is cached.
    return ByteString.copyFromUtf8(source_);
  }

  private void setSource(String value) {
    Objects.requireNonNull(value);
    source_ = value;
  }

  private void clearSource() {
    source_ = getDefaultInstance().getSource();
  }

  private void setSourceBytes(ByteString value) {
    Objects.requireNonNull(value);
    // Rejects bytes that are not valid UTF-8 before decoding, which matches the check
    // readStringRequireUtf8 makes when parsing.
    checkByteStringIsUtf8(value);
    source_ = value.toStringUtf8();
  }

  public String getApplication() {
    return application_;
  }

  public ByteString getApplicationBytes() {
    return ByteString.copyFromUtf8(application_);
  }

  private void setApplication(String value) {
    Objects.requireNonNull(value);
    application_ = value;
  }

  private void clearApplication() {
    application_ = getDefaultInstance().getApplication();
  }

  private void setApplicationBytes(ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    application_ = value.toStringUtf8();
  }

  public boolean hasSettings() {
    return settings_ != null;
  }

  @Override
  public AccountSettings getSettings() {
    // Never returns null, so callers can read nested fields directly; hasSettings is the only way
    // to tell unset from set to a default value.
    return settings_ == null ? AccountSettings.getDefaultInstance() : settings_;
  }

  private void setSettings(AccountSettings value) {
    Objects.requireNonNull(value);
    settings_ = value;
  }

  private void setSettings(AccountSettings.Builder builderForValue) {
    // The builder is built at call time, so later changes to builderForValue do not reach this
    // message.
    settings_ = builderForValue.build();
  }

  private void mergeSettings(AccountSettings value) {
    // With an existing non-default value, the fields of value are merged over a copy of it: if the
    // existing settings set one field and value sets another, the result has both, and value wins
    // where both set the same singular field. Otherwise value replaces the field outright.
    if (settings_ != null && settings_ != AccountSettings.getDefaultInstance()) {
      settings_ =
          AccountSettings.newBuilder(settings_).mergeFrom(value).buildPartial();
    } else {
      settings_ = value;
    }
  }

  private void clearSettings() {
    settings_ = null;
  }

  /**
   * Writes fields in number order, skipping empty strings and unset settings, then re-emits
   * unknown fields kept from parsing; the skip conditions must stay identical to those in
   * getSerializedSize.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!source_.isEmpty()) {
      output.writeString(1, getSource());
    }
    if (!application_.isEmpty()) {
      output.writeString(2, getApplication());
    }
    if (settings_ != null) {
      output.writeMessage(3, getSettings());
    }
    unknownFields.writeTo(output);
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet; any other value is the cached result.
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!source_.isEmpty()) {
      // Counts tag, length prefix and UTF-8 bytes: a source of "abc" adds 1 + 1 + 3 = 5 bytes.
      size += CodedOutputStream
          .computeStringSize(1, getSource());
    }
    if (!application_.isEmpty()) {
      size += CodedOutputStream
          .computeStringSize(2, getApplication());
    }
    if (settings_ != null) {
      size += CodedOutputStream
          .computeMessageSize(3, getSettings());
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
   * prototype, differing only by input type and optional extension registry; malformed input
   * raises InvalidProtocolBufferException.
   */
  public static SettingsActualizeRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static SettingsActualizeRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static SettingsActualizeRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static SettingsActualizeRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static SettingsActualizeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static SettingsActualizeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static SettingsActualizeRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static SettingsActualizeRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then that many bytes, so several messages can be read one
   * after another from one stream.
   */
  public static SettingsActualizeRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static SettingsActualizeRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static SettingsActualizeRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static SettingsActualizeRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(SettingsActualizeRequest prototype) {
    // The returned builder starts from the field values of prototype instead of the defaults.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Single entry point GeneratedMessageLite uses to create instances and builders, merge, parse
   * and look up the parser; the requested operation selects the case.
   */
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SettingsActualizeRequest();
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
        SettingsActualizeRequest other = (SettingsActualizeRequest) arg1;
        // The booleans tell the visitor whether each side holds a non-empty string, so it can pick
        // or compare values field by field.
        source_ = visitor.visitString(!source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        application_ = visitor.visitString(!application_.isEmpty(), application_,
            !other.application_.isEmpty(), other.application_);
        settings_ = (AccountSettings) visitor.visitMessage(settings_, other.settings_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // The registry must be non-null even though no extensions are read in this message.
        Objects.requireNonNull(extensionRegistry);
        boolean done = false;
        while (!done) {
          try {
            // Tag = (field number << 3) | wire type; 0 marks end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 with wire type 2, the length-delimited source string.
              case 10: {
                // Throws InvalidProtocolBufferException on bytes that are not valid UTF-8.
                String s = input.readStringRequireUtf8();

                source_ = s;
                break;
              }
              // Tag 18 is field 2, the application string.
              case 18: {
                String s = input.readStringRequireUtf8();

                application_ = s;
                break;
              }
              // Tag 26 is field 3; when it appears more than once, the earlier value is saved in
              // subBuilder and the new one merged over it, so repeated occurrences combine instead
              // of the last replacing the first.
              case 26: {
                AccountSettings.Builder subBuilder = null;
                if (settings_ != null) {
                  subBuilder = settings_.toBuilder();
                }
                settings_ =
                    input.readMessage(AccountSettings.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(settings_);
                  settings_ = subBuilder.buildPartial();
                }

                break;
              }
              default: {
                // Unrecognized fields are stored and later re-emitted by writeTo; a false result
                // stops the loop for this message.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as RuntimeException with the partly filled message attached; a
            // plain IOException is first turned into InvalidProtocolBufferException carrying the
            // same text.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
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
        // Double-checked locking: the unsynchronized check avoids locking once the parser exists,
        // and the second check stops two threads from both creating one.
        if (PARSER == null) {
          synchronized (SettingsActualizeRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Returns 1 on every call, so no initialization state is ever stored, and
        // SET_MEMOIZED_IS_INITIALIZED has nothing to record.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached for any MethodToInvoke value without a case above.
    throw new UnsupportedOperationException();
  }

  static {
    DEFAULT_INSTANCE = new SettingsActualizeRequest();
    // Freezing the shared default means builders and parsers must copy it before writing.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static SettingsActualizeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<SettingsActualizeRequest> parser() {
    // Resolves through the GET_PARSER case, so every call returns the same lazily created parser.
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Holds a working message in the inherited instance field; getters read it directly, while each
   * setter calls copyOnWrite first so a message already built from this builder is not changed.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<SettingsActualizeRequest, Builder> implements
      SettingsActualizeRequestOrBuilder {

    private Builder() {
      // A new builder starts from the shared default and copies it on the first write.
      super(DEFAULT_INSTANCE);
    }

    @Override
    public String getSource() {
      return instance.getSource();
    }

    @Override
    public ByteString getSourceBytes() {
      return instance.getSourceBytes();
    }

    public Builder setSource(String value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }

    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }

    public Builder setSourceBytes(ByteString value) {
      copyOnWrite();
      instance.setSourceBytes(value);
      return this;
    }

    @Override
    public String getApplication() {
      return instance.getApplication();
    }

    @Override
    public ByteString getApplicationBytes() {
      return instance.getApplicationBytes();
    }

    public Builder setApplication(String value) {
      copyOnWrite();
      instance.setApplication(value);
      return this;
    }

    public Builder clearApplication() {
      copyOnWrite();
      instance.clearApplication();
      return this;
    }

    public Builder setApplicationBytes(ByteString value) {
      copyOnWrite();
      instance.setApplicationBytes(value);
      return this;
    }

    @Override
    public boolean hasSettings() {
      return instance.hasSettings();
    }

    @Override
    public AccountSettings getSettings() {
      return instance.getSettings();
    }

    public Builder setSettings(AccountSettings value) {
      copyOnWrite();
      instance.setSettings(value);
      return this;
    }

    public Builder setSettings(
        AccountSettings.Builder builderForValue) {
      copyOnWrite();
      instance.setSettings(builderForValue);
      return this;
    }

    /**
     * Same merge rule as the private mergeSettings: fields of value are merged over any
     * non-default settings already present.
     */
    public Builder mergeSettings(AccountSettings value) {
      copyOnWrite();
      instance.mergeSettings(value);
      return this;
    }

    public Builder clearSettings() {
      // Leaves settings unset, so hasSettings returns false afterwards.
      copyOnWrite();
      instance.clearSettings();
      return this;
    }

  }

}

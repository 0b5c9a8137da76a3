package com.calbelor.api.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf type {@code Badge}
 */
public final  class Badge extends
    GeneratedMessageLite<Badge, Badge.Builder> implements
    // @@protoc_insertion_point(message_implements:Badge)
    BadgeOrBuilder {
  /**
   * Strings start empty and the list starts as the shared empty list. Getters therefore never
   * return null, and the isEmpty checks in writeTo and VISIT are always safe.
   */
  private Badge() {
    label_ = "";
    color_ = "";
    type_ = "";
    visibleWith_ = GeneratedMessageLite.emptyProtobufList();
  }
  private int bitField0_;
  public static final int LABEL_FIELD_NUMBER = 1;
  private String label_;
  /**
   * <code>string label = 1;</code>
   * @return The label.
   */
  @java.lang.Override
  public String getLabel() {
    return label_;
  }
  /**
   * <code>string label = 1;</code>
   * @return The bytes for label.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getLabelBytes() {
    // A new ByteString is encoded from the stored String on every call. Nothing is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(label_);
  }
  /**
   * <code>string label = 1;</code>
   * @param value The label to set.
   */
  private void setLabel(
      String value) {
    Objects.requireNonNull(value);
  
    this.label_ = value;
  }
  /**
   * <code>string label = 1;</code>
   */
  private void clearLabel() {
    
    // This resets to the default instance's value, the one the constructor set. The field then
    // counts as unset and is skipped by writeTo.
    label_ = getDefaultInstance().getLabel();
  }
  /**
   * <code>string label = 1;</code>
   * @param value The bytes for label to set.
   */
  private void setLabelBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    // Bytes that are not valid UTF-8 are rejected here, before the field is touched. The field
    // keeps its old value in that case.
    checkByteStringIsUtf8(value);
    label_ = value.toStringUtf8();
    
  }

  public static final int COLOR_FIELD_NUMBER = 2;
  private String color_;
  /**
   * <code>string color = 2;</code>
   * @return The color.
   */
  @java.lang.Override
  public String getColor() {
    return color_;
  }
  /**
   * <code>string color = 2;</code>
   * @return The bytes for color.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getColorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(color_);
  }
  /**
   * <code>string color = 2;</code>
   * @param value The color to set.
   */
  private void setColor(
      String value) {
    Objects.requireNonNull(value);
  
    this.color_ = value;
  }
  /**
   * <code>string color = 2;</code>
   */
  private void clearColor() {
    
    color_ = getDefaultInstance().getColor();
  }
  /**
   * <code>string color = 2;</code>
   * @param value The bytes for color to set.
   */
  private void setColorBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    color_ = value.toStringUtf8();
    
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  private String type_;
  /**
   * <code>string type = 3;</code>
   * @return The type.
   */
  @java.lang.Override
  public String getType() {
    return type_;
  }
  /**
   * <code>string type = 3;</code>
   * @return The bytes for type.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <code>string type = 3;</code>
   * @param value The type to set.
   */
  private void setType(
      String value) {
    Objects.requireNonNull(value);
  
    this.type_ = value;
  }
  /**
   * <code>string type = 3;</code>
   */
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>string type = 3;</code>
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();
    
  }

  public static final int SHOW_ON_SEARCH_CARD_FIELD_NUMBER = 4;
  private boolean showOnSearchCard_;
  /**
   * <code>bool show_on_search_card = 4 [deprecated = true];</code>
   * @deprecated Badge.show_on_search_card is deprecated.
   * @return The showOnSearchCard.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public boolean getShowOnSearchCard() {
    return showOnSearchCard_;
  }
  /**
   * <code>bool show_on_search_card = 4 [deprecated = true];</code>
   * @deprecated Badge.show_on_search_card is deprecated.
   * @param value The showOnSearchCard to set.
   */
  @java.lang.Deprecated
  private void setShowOnSearchCard(boolean value) {
    
    showOnSearchCard_ = value;
  }
  /**
   * <code>bool show_on_search_card = 4 [deprecated = true];</code>
   * @deprecated Badge.show_on_search_card is deprecated.
   */
  @java.lang.Deprecated
  private void clearShowOnSearchCard() {

    showOnSearchCard_ = false;
  }

  public static final int CONFIG_FIELD_NUMBER = 5;
  private BadgeSettings config_;
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   * @return Whether the config field is set.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasConfig() {
    return config_ != null;
  }
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   * @return The config.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public BadgeSettings getConfig() {
    // An unset config reads as the default instance rather than null. Use hasConfig to tell unset
    // from an empty message.
    return config_ == null ? BadgeSettings.getDefaultInstance() : config_;
  }
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   */
  @java.lang.Deprecated
  private void setConfig(BadgeSettings value) {
    Objects.requireNonNull(value);
  config_ = value;
    
    }
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   */
  @java.lang.Deprecated
  private void setConfig(
      BadgeSettings.Builder builderForValue) {
    // The builder is built at once, so later changes to builderForValue do not reach this message.
    config_ = builderForValue.build();
    
  }
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   */
  @java.lang.Deprecated
  private void mergeConfig(BadgeSettings value) {
  // The check against the default instance is by identity. If the field is unset or holds that
  // shared default, the incoming value is stored as is. Otherwise the two are merged, with set
  // fields in value overriding those in config_.
  if (config_ != null &&
        config_ != BadgeSettings.getDefaultInstance()) {
      config_ =
        BadgeSettings.newBuilder(config_).mergeFrom(value).buildPartial();
    } else {
      config_ = value;
    }
    
  }
  /**
   * <code>.BadgeSettings config = 5 [deprecated = true];</code>
   * @deprecated Badge.config is deprecated.
   */
  @java.lang.Deprecated
  private void clearConfig() {  config_ = null;
    
  }

  public static final int ORDER_FIELD_NUMBER = 6;
  /**
   * The uint32 is stored in a signed int. Values above 2147483647 read back as negative, for
   * example 4294967295 reads back as -1.
   */
  private int order_;
  /**
   * <code>uint32 order = 6;</code>
   * @return The order.
   */
  @java.lang.Override
  public int getOrder() {
    return order_;
  }
  /**
   * <code>uint32 order = 6;</code>
   * @param value The order to set.
   */
  private void setOrder(int value) {
    
    order_ = value;
  }
  /**
   * <code>uint32 order = 6;</code>
   */
  private void clearOrder() {

    order_ = 0;
  }

  public static final int VISIBLE_WITH_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<String> visibleWith_;
  /**
   * <code>repeated string visible_with = 7;</code>
   * @return A list containing the visibleWith.
   */
  @java.lang.Override
  public java.util.List<String>
      getVisibleWithList() {
    return visibleWith_;
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @return The count of visibleWith.
   */
  @java.lang.Override
  public int getVisibleWithCount() {
    return visibleWith_.size();
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param index The index of the element to return.
   * @return The visibleWith at the given index.
   */
  @java.lang.Override
  public String getVisibleWith(int index) {
    return visibleWith_.get(index);
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param index The index of the value to return.
   * @return The bytes for visibleWith at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getVisibleWithBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(visibleWith_.get(index));
  }
  /**
   * The list can be the shared empty list or one frozen by MAKE_IMMUTABLE. It is copied before the
   * first write, so those instances are never changed in place.
   */
  private void ensureVisibleWithIsMutable() {
    com.google.protobuf.Internal.ProtobufList<String> tmp = visibleWith_;
    if (!tmp.isModifiable()) {
      visibleWith_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param index The index to set the value at.
   * @param value The visibleWith to set.
   */
  private void setVisibleWith(
      int index, String value) {
    Objects.requireNonNull(value);
    ensureVisibleWithIsMutable();
  
    visibleWith_.set(index, value);
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param value The visibleWith to add.
   */
  private void addVisibleWith(
      String value) {
    // The null check comes before the copy, so a null value leaves the list untouched.
    Objects.requireNonNull(value);
  
    ensureVisibleWithIsMutable();
    visibleWith_.add(value);
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param values The visibleWith to add.
   */
  private void addAllVisibleWith(
      Iterable<String> values) {
    ensureVisibleWithIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, visibleWith_);
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   */
  private void clearVisibleWith() {
    // Clearing swaps in the shared empty list rather than emptying the current one. That keeps any
    // frozen list other messages may share intact.
    visibleWith_ = emptyProtobufList();
  }
  /**
   * <code>repeated string visible_with = 7;</code>
   * @param value The bytes of the visibleWith to add.
   */
  private void addVisibleWithBytes(
      com.google.protobuf.ByteString value) {
    Objects.requireNonNull(value);
    checkByteStringIsUtf8(value);
    ensureVisibleWithIsMutable();
    visibleWith_.add(value.toStringUtf8());
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields holding their proto3 default (empty, false, 0, unset) are not written. Fields go out
    // in ascending field-number order, with unknown fields last.
    if (!label_.isEmpty()) {
      output.writeString(1, getLabel());
    }
    if (!color_.isEmpty()) {
      output.writeString(2, getColor());
    }
    if (!type_.isEmpty()) {
      output.writeString(3, getType());
    }
    // The deprecated fields 4 and 5 are still written and read like any other field.
    if (showOnSearchCard_) {
      output.writeBool(4, showOnSearchCard_);
    }
    if (config_ != null) {
      output.writeMessage(5, getConfig());
    }
    // The uint32 value is held in a Java int. writeUInt32 treats a negative int as a large
    // unsigned value, so -1 goes out as 4294967295.
    if (order_ != 0) {
      output.writeUInt32(6, order_);
    }
    for (int i = 0; i < visibleWith_.size(); i++) {
      output.writeString(7, visibleWith_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks "not yet computed". The cached size is reused on later calls, so it is correct only
    // while fields stay unchanged after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!label_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, getLabel());
    }
    if (!color_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getColor());
    }
    if (!type_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getType());
    }
    if (showOnSearchCard_) {
      size += CodedOutputStream.computeBoolSize(4, showOnSearchCard_);
    }
    if (config_ != null) {
      size += CodedOutputStream.computeMessageSize(5, getConfig());
    }
    if (order_ != 0) {
      size += CodedOutputStream.computeUInt32Size(6, order_);
    }
    {
      // Each element costs a varint length plus its UTF-8 bytes, plus one tag byte because tag 58
      // is below 128. For ["ab", "xyz"] that is (1+2)+(1+3) = 7 data bytes plus 2 tag bytes, which
      // gives 9.
      int dataSize = 0;
      for (int i = 0; i < visibleWith_.size(); i++) {
        dataSize += CodedOutputStream.computeStringSizeNoTag(visibleWith_.get(i));
      }
      size += dataSize;
      // one tag byte per repeated element
      size += 1 * getVisibleWithList().size();
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static Badge parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Badge parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Badge parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Badge parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Badge parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Badge parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Badge parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Badge parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * This reads a varint length prefix and then exactly that many bytes. If the stream is already
   * at its end, it returns null instead of throwing.
   */
  public static Badge parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Badge parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Badge parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Badge parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Badge prototype) {
    // The builder starts from a copy of the prototype's fields. Later changes to the builder do
    // not touch the prototype.
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code Badge}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Badge, Builder> implements
      // @@protoc_insertion_point(builder_implements:Badge)
      BadgeOrBuilder {
    // Construct using Badge.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string label = 1;</code>
     * @return The label.
     */
    @java.lang.Override
    public String getLabel() {
      return instance.getLabel();
    }
    /**
     * <code>string label = 1;</code>
     * @return The bytes for label.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getLabelBytes() {
      return instance.getLabelBytes();
    }
    /**
     * <code>string label = 1;</code>
     * @param value The label to set.
     * @return This builder for chaining.
     */
    public Builder setLabel(
        String value) {
      // copyOnWrite runs before every mutation, so a message already returned from build() is not
      // changed by later builder calls.
      copyOnWrite();
      instance.setLabel(value);
      return this;
    }
    /**
     * <code>string label = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearLabel() {
      copyOnWrite();
      instance.clearLabel();
      return this;
    }
    /**
     * <code>string label = 1;</code>
     * @param value The bytes for label to set.
     * @return This builder for chaining.
     */
    public Builder setLabelBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLabelBytes(value);
      return this;
    }

    /**
     * <code>string color = 2;</code>
     * @return The color.
     */
    @java.lang.Override
    public String getColor() {
      return instance.getColor();
    }
    /**
     * <code>string color = 2;</code>
     * @return The bytes for color.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getColorBytes() {
      return instance.getColorBytes();
    }
    /**
     * <code>string color = 2;</code>
     * @param value The color to set.
     * @return This builder for chaining.
     */
    public Builder setColor(
        String value) {
      copyOnWrite();
      instance.setColor(value);
      return this;
    }
    /**
     * <code>string color = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearColor() {
      copyOnWrite();
      instance.clearColor();
      return this;
    }
    /**
     * <code>string color = 2;</code>
     * @param value The bytes for color to set.
     * @return This builder for chaining.
     */
    public Builder setColorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setColorBytes(value);
      return this;
    }

    /**
     * <code>string type = 3;</code>
     * @return The type.
     */
    @java.lang.Override
    public String getType() {
      return instance.getType();
    }
    /**
     * <code>string type = 3;</code>
     * @return The bytes for type.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <code>string type = 3;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>string type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <code>string type = 3;</code>
     * @param value The bytes for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * <code>bool show_on_search_card = 4 [deprecated = true];</code>
     * @deprecated Badge.show_on_search_card is deprecated.
     * @return The showOnSearchCard.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public boolean getShowOnSearchCard() {
      return instance.getShowOnSearchCard();
    }
    /**
     * <code>bool show_on_search_card = 4 [deprecated = true];</code>
     * @deprecated Badge.show_on_search_card is deprecated.
     * @param value The showOnSearchCard to set.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated
    public Builder setShowOnSearchCard(boolean value) {
      copyOnWrite();
      instance.setShowOnSearchCard(value);
      return this;
    }
    /**
     * <code>bool show_on_search_card = 4 [deprecated = true];</code>
     * @deprecated Badge.show_on_search_card is deprecated.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated
    public Builder clearShowOnSearchCard() {
      copyOnWrite();
      instance.clearShowOnSearchCard();
      return this;
    }

    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     * @return Whether the config field is set.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public boolean hasConfig() {
      return instance.hasConfig();
    }
    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     * @return The config.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public BadgeSettings getConfig() {
      return instance.getConfig();
    }
    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     */
    @java.lang.Deprecated
    public Builder setConfig(BadgeSettings value) {
      copyOnWrite();
      instance.setConfig(value);
      return this;
      }
    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     */
    @java.lang.Deprecated
    public Builder setConfig(
        BadgeSettings.Builder builderForValue) {
      copyOnWrite();
      instance.setConfig(builderForValue);
      return this;
    }
    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     */
    @java.lang.Deprecated
    public Builder mergeConfig(BadgeSettings value) {
      copyOnWrite();
      instance.mergeConfig(value);
      return this;
    }
    /**
     * <code>.BadgeSettings config = 5 [deprecated = true];</code>
     * @deprecated Badge.config is deprecated.
     */
    @java.lang.Deprecated
    public Builder clearConfig() {  copyOnWrite();
      instance.clearConfig();
      return this;
    }

    /**
     * <code>uint32 order = 6;</code>
     * @return The order.
     */
    @java.lang.Override
    public int getOrder() {
      return instance.getOrder();
    }
    /**
     * <code>uint32 order = 6;</code>
     * @param value The order to set.
     * @return This builder for chaining.
     */
    public Builder setOrder(int value) {
      copyOnWrite();
      instance.setOrder(value);
      return this;
    }
    /**
     * <code>uint32 order = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearOrder() {
      copyOnWrite();
      instance.clearOrder();
      return this;
    }

    /**
     * <code>repeated string visible_with = 7;</code>
     * @return A list containing the visibleWith.
     */
    @java.lang.Override
    public java.util.List<String>
        getVisibleWithList() {
      // The list is wrapped read-only so callers cannot change the instance's list around
      // copyOnWrite.
      return java.util.Collections.unmodifiableList(
          instance.getVisibleWithList());
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @return The count of visibleWith.
     */
    @java.lang.Override
    public int getVisibleWithCount() {
      return instance.getVisibleWithCount();
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param index The index of the element to return.
     * @return The visibleWith at the given index.
     */
    @java.lang.Override
    public String getVisibleWith(int index) {
      return instance.getVisibleWith(index);
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param index The index of the value to return.
     * @return The bytes for visibleWith at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getVisibleWithBytes(int index) {
      return instance.getVisibleWithBytes(index);
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param index The index to set the value at.
     * @param value The visibleWith to set.
     * @return This builder for chaining.
     */
    public Builder setVisibleWith(
        int index, String value) {
      copyOnWrite();
      instance.setVisibleWith(index, value);
      return this;
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param value The visibleWith to add.
     * @return This builder for chaining.
     */
    public Builder addVisibleWith(
        String value) {
      copyOnWrite();
      instance.addVisibleWith(value);
      return this;
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param values The visibleWith to add.
     * @return This builder for chaining.
     */
    public Builder addAllVisibleWith(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllVisibleWith(values);
      return this;
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearVisibleWith() {
      copyOnWrite();
      instance.clearVisibleWith();
      return this;
    }
    /**
     * <code>repeated string visible_with = 7;</code>
     * @param value The bytes of the visibleWith to add.
     * @return This builder for chaining.
     */
    public Builder addVisibleWithBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addVisibleWithBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Badge)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Badge();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // The repeated list is frozen here. Afterwards any mutation must go through
        // ensureVisibleWithIsMutable, which copies the list first.
        visibleWith_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Badge other = (Badge) arg1;
        label_ = visitor.visitString(!label_.isEmpty(), label_,
            !other.label_.isEmpty(), other.label_);
        color_ = visitor.visitString(!color_.isEmpty(), color_,
            !other.color_.isEmpty(), other.color_);
        type_ = visitor.visitString(!type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        // A bool has no separate presence flag, so its own value serves as the "is set" flag. A
        // false value therefore never overrides true during a merge.
        showOnSearchCard_ = visitor.visitBoolean(showOnSearchCard_, showOnSearchCard_,
            other.showOnSearchCard_, other.showOnSearchCard_);
        config_ = visitor.visitMessage(config_, other.config_);
        // An order of 0 counts as unset, so merging never overwrites a non-zero order with 0.
        order_ = visitor.visitInt(order_ != 0, order_,
            other.order_ != 0, other.order_);
        visibleWith_ = visitor.visitList(visibleWith_, other.visibleWith_);
        // bitField0_ is combined only when merging. Other visitors, such as equality checks, leave
        // it alone.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is (field number << 3) | wire type, so field 1 as length-delimited is 1*8+2
            // = 10, field 4 as varint is 4*8+0 = 32, and field 7 is 7*8+2 = 58. A tag of 0 means
            // end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10:
                label_ = input.readStringRequireUtf8();
                break;
              case 18:
                color_ = input.readStringRequireUtf8();
                break;
              case 26:
                type_ = input.readStringRequireUtf8();
                break;
              case 32:
                showOnSearchCard_ = input.readBool();
                break;
              // When field 5 appears more than once in the input, each later occurrence is merged
              // into the earlier value rather than replacing it. This differs from the string and
              // scalar fields, where the last occurrence wins.
              case 42: {
                BadgeSettings.Builder subBuilder = null;
                if (config_ != null) {
                  subBuilder = config_.toBuilder();
                }
                config_ = input.readMessage(BadgeSettings.parser(), extensionRegistry);
                if (subBuilder != null) {
                  // merge into the previously set value
                  subBuilder.mergeFrom(config_);
                  config_ = subBuilder.buildPartial();
                }
                break;
              }
              case 48:
                order_ = input.readUInt32();
                break;
              // Every occurrence of field 7 appends one element, so the list keeps wire order and
              // keeps duplicates.
              case 58: {
                String s = input.readStringRequireUtf8();
                ensureVisibleWithIsMutable();
                visibleWith_.add(s);
                break;
              }
              default:
                // parseUnknownField keeps unrecognised fields so they are written back out by
                // writeTo. It returns false on an end-group tag, which also ends this message.
                if (!parseUnknownField(tag, input)) {
                  done = true;
                }
                break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled message is attached to the exception, so callers can inspect what
          // was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O errors are rewrapped as InvalidProtocolBufferException, so both failure
          // kinds reach the caller in the same form.
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // This is double-checked locking on the volatile PARSER, so at most one parser is
        // published, even when threads race on first use.
        com.google.protobuf.Parser<Badge> parser = PARSER;
        if (parser == null) {
          synchronized (Badge.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Badge>(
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
    }
    // Any method kind not handled above is unsupported for this message.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:Badge)
  private static final Badge DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE is assigned before makeImmutable, and is then frozen. Anything reading the
    // shared default, such as clear methods and getConfig, always sees an instance whose list
    // cannot be changed.
    Badge defaultInstance = new Badge();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static Badge getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Badge> PARSER;

  public static com.google.protobuf.Parser<Badge> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

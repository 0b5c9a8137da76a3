package com.calbelor.api.proto;

public interface BadgeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string label = 1;</code> */
    String getLabel();
    com.google.protobuf.ByteString getLabelBytes();

    /** <code>string color = 2;</code> */
    String getColor();
    com.google.protobuf.ByteString getColorBytes();

    /** <code>string type = 3;</code> */
    String getType();
    com.google.protobuf.ByteString getTypeBytes();

    /** <code>bool show_on_search_card = 4 [deprecated = true];</code> */
    @Deprecated
    boolean getShowOnSearchCard();

    /** <code>.BadgeSettings config = 5 [deprecated = true];</code> */
    @Deprecated
    boolean hasConfig();
    @Deprecated
    BadgeSettings getConfig();

    /** <code>uint32 order = 6;</code> */
    int getOrder();

    /** <code>repeated string visible_with = 7;</code> */
    java.util.List<String> getVisibleWithList();
    int getVisibleWithCount();
    String getVisibleWith(int index);
    com.google.protobuf.ByteString getVisibleWithBytes(int index);
}

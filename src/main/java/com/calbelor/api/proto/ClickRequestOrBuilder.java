/*
 * Read accessors shared by a click request and its builder: search id, hotel, room and gate ids,
 * and two further strings.
 */
package com.calbelor.api.proto;

public interface ClickRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getSearchId();
    com.google.protobuf.ByteString getSearchIdBytes();

    int getHotelId();

    int getRoomId();

    int getGateId();

    String getFields();
    com.google.protobuf.ByteString getFieldsBytes();

    String getForceAbMobile();
    com.google.protobuf.ByteString getForceAbMobileBytes();
}

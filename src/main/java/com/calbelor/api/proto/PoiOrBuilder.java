package com.calbelor.api.proto;

public interface PoiOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string category = 2;</code> */
    String getCategory();
    com.google.protobuf.ByteString getCategoryBytes();

    /** <code>string name = 3;</code> */
    String getName();
    com.google.protobuf.ByteString getNameBytes();

    /** <code>Coords location = 5;</code> */
    boolean hasLocation();
    Coords getLocation();

    /** <code>uint32 id = 6;</code> */
    int getId();

    /** <code>string latin_name = 7;</code> */
    String getLatinName();
    com.google.protobuf.ByteString getLatinNameBytes();
}

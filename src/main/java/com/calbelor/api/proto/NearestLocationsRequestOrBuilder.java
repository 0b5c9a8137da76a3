package com.calbelor.api.proto;

public interface NearestLocationsRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string locale = 1;</code> */
    String getLocale();
    com.google.protobuf.ByteString getLocaleBytes();

    /** <code>.LocationObject locationObject = 2;</code> */
    boolean hasLocationObject();
    LocationObject getLocationObject();

    /** <code>.Coords coords = 3;</code> */
    boolean hasCoords();
    Coords getCoords();

    /** <code>string engine = 4;</code> */
    String getEngine();
    com.google.protobuf.ByteString getEngineBytes();
}

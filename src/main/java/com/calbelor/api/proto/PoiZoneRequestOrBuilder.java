/*
 * Read access to a PoiZone request: locale as a string or as bytes, latitude, longitude, and
 * coordinates whose presence hasCoords reports.
 */
package com.calbelor.api.proto;

public interface PoiZoneRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    String getLocale();
    com.google.protobuf.ByteString getLocaleBytes();

    float getLat();

    float getLon();

    boolean hasCoords();
    Coords getCoords();
}

/*
 * Read access to a PoiZone response: a map from string keys to PoiZone values, and a list of
 * strings in display_order. Each entry of that list can be read as a string or as bytes by index.
 */
package com.calbelor.api.proto;

public interface PoiZoneResponseOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>map&lt;string, PoiZone&gt; poi_zones = 1;</code> */
    int getPoiZonesCount();
    boolean containsPoiZones(String key);
    /** Use {@link #getPoiZonesMap()} instead. */
    @Deprecated
    java.util.Map<String, PoiZone> getPoiZones();
    java.util.Map<String, PoiZone> getPoiZonesMap();
    PoiZone getPoiZonesOrDefault(String key, PoiZone defaultValue);
    PoiZone getPoiZonesOrThrow(String key);

    /** <code>repeated string display_order = 2;</code> */
    java.util.List<String> getDisplayOrderList();
    int getDisplayOrderCount();
    String getDisplayOrder(int index);
    com.google.protobuf.ByteString getDisplayOrderBytes(int index);
}

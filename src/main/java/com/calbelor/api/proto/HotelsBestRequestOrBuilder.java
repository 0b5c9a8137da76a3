/*
 * Read accessors that a hotels-best request message and its builder both offer: result count
 * bounds, guest counts, IATA code, date range, locale and currency, marker and channel, photo size
 * with display switches, tracking tags and engine.
 */
package com.calbelor.api.proto;

public interface HotelsBestRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    int getMinCount();
    int getMaxCount();
    int getAdults();
    int getChildren();
    int getInfants();

    /**
     * Each string getter is paired with a Bytes getter giving the same text as a UTF-8 ByteString.
     */
    String getIata();
    com.google.protobuf.ByteString getIataBytes();

    String getDateTo();
    com.google.protobuf.ByteString getDateToBytes();

    String getDateFrom();
    com.google.protobuf.ByteString getDateFromBytes();

    String getLocale();
    com.google.protobuf.ByteString getLocaleBytes();

    String getCurrency();
    com.google.protobuf.ByteString getCurrencyBytes();

    String getMarker();
    com.google.protobuf.ByteString getMarkerBytes();

    String getChannel();
    com.google.protobuf.ByteString getChannelBytes();

    int getPhotoWidth();
    int getPhotoHeight();

    boolean getPhotoShowHotelName();
    boolean getPhotoShowStars();
    boolean getPhotoShowRating();
    boolean getPhotoShowPriceFrom();
    boolean getPhotoShowCategory();
    boolean getPhotoWorkaroundZeroStars();

    String getUtmSource();
    com.google.protobuf.ByteString getUtmSourceBytes();

    String getUtmCampaign();
    com.google.protobuf.ByteString getUtmCampaignBytes();

    String getUtmTerm();
    com.google.protobuf.ByteString getUtmTermBytes();

    String getUtmName();
    com.google.protobuf.ByteString getUtmNameBytes();

    String getUtmMedium();
    com.google.protobuf.ByteString getUtmMediumBytes();

    String getEngine();
    com.google.protobuf.ByteString getEngineBytes();
}

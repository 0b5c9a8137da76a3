/*
 * Holds one request message of twenty-six scalar fields (seven integers, six booleans and thirteen
 * strings) and converts it to and from the protocol buffer wire format using the lite runtime.
 * Outside code cannot change an instance: every setter is private and is reached only through the
 * nested Builder, which calls copyOnWrite before delegating to its own instance. writeTo and
 * getSerializedSize walk the fields in field-number order, skip any field holding its default, and
 * append unknown fields last; the computed size is cached. The static parseFrom overloads pass
 * input to the runtime with DEFAULT_INSTANCE as the template, and the runtime calls dynamicMethod
 * to create an instance and decode each tag into a field. DEFAULT_INSTANCE is built once in the
 * static initializer and is shared by builders, the parser and the clear methods.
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
import java.util.Objects;

/**
 * The message type itself. Its state is the twenty-six private fields below plus the unknownFields
 * and memoizedSerializedSize inherited from GeneratedMessageLite. It implements the same read
 * interface as Builder, so code that only reads can accept either a message or a builder.
 */
public final class HotelsBestRequest
        extends GeneratedMessageLite<HotelsBestRequest, HotelsBestRequest.Builder>
        implements HotelsBestRequestOrBuilder {

    /**
     * Each constant is the protobuf field number that writeTo, getSerializedSize and the
     * MERGE_FROM_STREAM switch use for one field. The wire tag is the number shifted left three
     * bits, OR'd with the wire type. For example, field 1 as a varint is 1<<3|0 = 8, and field 6
     * as a length-delimited string is 6<<3|2 = 50. Changing a number here without changing the
     * literal tags in those methods would desynchronize them.
     */
    public static final int MIN_COUNT_FIELD_NUMBER = 1;
    public static final int MAX_COUNT_FIELD_NUMBER = 2;
    public static final int ADULTS_FIELD_NUMBER = 3;
    public static final int CHILDREN_FIELD_NUMBER = 4;
    public static final int INFANTS_FIELD_NUMBER = 5;
    public static final int IATA_FIELD_NUMBER = 6;
    public static final int DATE_TO_FIELD_NUMBER = 7;
    public static final int DATE_FROM_FIELD_NUMBER = 8;
    public static final int LOCALE_FIELD_NUMBER = 9;
    public static final int CURRENCY_FIELD_NUMBER = 10;
    public static final int MARKER_FIELD_NUMBER = 11;
    public static final int CHANNEL_FIELD_NUMBER = 12;
    public static final int PHOTO_WIDTH_FIELD_NUMBER = 13;
    public static final int PHOTO_HEIGHT_FIELD_NUMBER = 14;
    public static final int PHOTO_SHOW_HOTEL_NAME_FIELD_NUMBER = 15;
    public static final int PHOTO_SHOW_STARS_FIELD_NUMBER = 16;
    public static final int PHOTO_SHOW_RATING_FIELD_NUMBER = 17;
    public static final int PHOTO_SHOW_PRICE_FROM_FIELD_NUMBER = 18;
    public static final int PHOTO_SHOW_CATEGORY_FIELD_NUMBER = 19;
    public static final int PHOTO_WORKAROUND_ZERO_STARS_FIELD_NUMBER = 20;
    public static final int UTM_SOURCE_FIELD_NUMBER = 21;
    public static final int UTM_CAMPAIGN_FIELD_NUMBER = 22;
    public static final int UTM_TERM_FIELD_NUMBER = 23;
    public static final int UTM_NAME_FIELD_NUMBER = 24;
    public static final int UTM_MEDIUM_FIELD_NUMBER = 25;
    public static final int ENGINE_FIELD_NUMBER = 26;

    /**
     * The shared template instance, with every field at its default. It is assigned and frozen in
     * the static block below, so it is non-null before any static method can run. Parsing, builder
     * creation and the clear methods for string fields all read from it.
     */
    private static final HotelsBestRequest DEFAULT_INSTANCE;

    /**
     * Integer fields start at zero. writeTo and getSerializedSize treat zero as "not set", so a
     * field explicitly set to 0 is omitted from the output and reads back as 0. After a round
     * trip, "set to zero" and "never set" look the same.
     */
    private int minCount_ = 0;
    private int maxCount_ = 0;
    private int adults_ = 0;
    private int children_ = 0;
    private int infants_ = 0;
    /**
     * String fields start empty and are never null. Each setter rejects null with
     * Objects.requireNonNull, and the parser only assigns strings returned by
     * readStringRequireUtf8. An empty string is omitted on write, just as zero is for the integer
     * fields.
     */
    private String iata_ = "";
    private String dateTo_ = "";
    private String dateFrom_ = "";
    private String locale_ = "";
    private String currency_ = "";
    private String marker_ = "";
    private String channel_ = "";
    private int photoWidth_ = 0;
    private int photoHeight_ = 0;
    /**
     * Boolean fields start false, and false is never written. Only a true value produces bytes on
     * the wire, so a decoded message reports false for any flag that was absent.
     */
    private boolean photoShowHotelName_ = false;
    private boolean photoShowStars_ = false;
    private boolean photoShowRating_ = false;
    private boolean photoShowPriceFrom_ = false;
    private boolean photoShowCategory_ = false;
    private boolean photoWorkaroundZeroStars_ = false;
    private String utmSource_ = "";
    private String utmCampaign_ = "";
    private String utmTerm_ = "";
    private String utmName_ = "";
    private String utmMedium_ = "";
    private String engine_ = "";

    /**
     * The constructor is private. Instances come only from the static block, from
     * NEW_MUTABLE_INSTANCE in dynamicMethod, or from the runtime's copy in copyOnWrite, so outside
     * code must use newBuilder or parseFrom.
     */
    private HotelsBestRequest() {}
    @Override
    public final int getMinCount() {
        return minCount_;
    }

    /**
     * Accepts any int, including negatives. writeTo encodes the value as an unsigned 32-bit
     * varint, so -1 occupies five payload bytes and readUInt32 decodes the same bit pattern back
     * to -1. Callable only from Builder.setMinCount, after copyOnWrite.
     */
    private void setMinCount(int value) {
        minCount_ = value;
    }

    /**
     * Resets to zero, which writeTo treats the same as never set; the field then produces no
     * bytes.
     */
    private void clearMinCount() {
        minCount_ = 0;
    }
    @Override
    public final int getMaxCount() {
        return maxCount_;
    }

    private void setMaxCount(int value) {
        maxCount_ = value;
    }

    private void clearMaxCount() {
        maxCount_ = 0;
    }
    @Override
    public final int getAdults() {
        return adults_;
    }

    private void setAdults(int value) {
        adults_ = value;
    }

    private void clearAdults() {
        adults_ = 0;
    }
    @Override
    public final int getChildren() {
        return children_;
    }

    private void setChildren(int value) {
        children_ = value;
    }

    private void clearChildren() {
        children_ = 0;
    }
    @Override
    public final int getInfants() {
        return infants_;
    }

    private void setInfants(int value) {
        infants_ = value;
    }

    private void clearInfants() {
        infants_ = 0;
    }
    @Override
    public final String getIata() {
        return iata_;
    }
    @Override
    public final ByteString getIataBytes() {
        return ByteString.copyFromUtf8(iata_);
    }

    /**
     * A null argument throws NullPointerException before the field changes, so the non-null rule
     * for string fields holds. The content is stored without any format check.
     */
    private void setIata(
            String value) {
        Objects.requireNonNull(value);
        iata_ = value;
    }

    /**
     * Restores the default instance's value, which is the field's initializer. After this the
     * field is skipped by writeTo and getSerializedSize.
     */
    private void clearIata() {
        iata_ = getDefaultInstance().getIata();
    }

    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
     * and the field is left unchanged in that case. Valid bytes are decoded into a String, so
     * getIata and getIataBytes always agree afterwards.
     */
    private void setIataBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        iata_ = value.toStringUtf8();
    }
    @Override
    public final String getDateTo() {
        return dateTo_;
    }
    @Override
    public final ByteString getDateToBytes() {
        return ByteString.copyFromUtf8(dateTo_);
    }

    /**
     * Stored exactly as given. Nothing here parses or orders the two date strings, so a dateTo
     * earlier than dateFrom is accepted.
     */
    private void setDateTo(
            String value) {
        Objects.requireNonNull(value);
        dateTo_ = value;
    }

    private void clearDateTo() {
        dateTo_ = getDefaultInstance().getDateTo();
    }

    /**
     * Same UTF-8 check and decode as setIataBytes. On invalid input the previous dateTo value
     * stays in place.
     */
    private void setDateToBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        dateTo_ = value.toStringUtf8();
    }
    @Override
    public final String getDateFrom() {
        return dateFrom_;
    }
    @Override
    public final ByteString getDateFromBytes() {
        return ByteString.copyFromUtf8(dateFrom_);
    }

    private void setDateFrom(
            String value) {
        Objects.requireNonNull(value);
        dateFrom_ = value;
    }

    private void clearDateFrom() {
        dateFrom_ = getDefaultInstance().getDateFrom();
    }

    private void setDateFromBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        dateFrom_ = value.toStringUtf8();
    }
    @Override
    public final String getLocale() {
        return locale_;
    }
    @Override
    public final ByteString getLocaleBytes() {
        return ByteString.copyFromUtf8(locale_);
    }

    /**
     * Accepts any non-null text, with no check against a list of locales.
     */
    private void setLocale(
            String value) {
        Objects.requireNonNull(value);
        locale_ = value;
    }

    private void clearLocale() {
        locale_ = getDefaultInstance().getLocale();
    }

    private void setLocaleBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        locale_ = value.toStringUtf8();
    }
    @Override
    public final String getCurrency() {
        return currency_;
    }
    @Override
    public final ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(currency_);
    }

    /**
     * Accepts any non-null text. An empty string is legal and equals the cleared state.
     */
    private void setCurrency(
            String value) {
        Objects.requireNonNull(value);
        currency_ = value;
    }

    private void clearCurrency() {
        currency_ = getDefaultInstance().getCurrency();
    }

    private void setCurrencyBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();
    }
    @Override
    public final String getMarker() {
        return marker_;
    }
    @Override
    public final ByteString getMarkerBytes() {
        return ByteString.copyFromUtf8(marker_);
    }

    /**
     * Accepts any non-null text, including an empty string, which then disappears from the
     * serialized form.
     */
    private void setMarker(
            String value) {
        Objects.requireNonNull(value);
        marker_ = value;
    }

    private void clearMarker() {
        marker_ = getDefaultInstance().getMarker();
    }

    private void setMarkerBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        marker_ = value.toStringUtf8();
    }
    @Override
    public final String getChannel() {
        return channel_;
    }
    @Override
    public final ByteString getChannelBytes() {
        return ByteString.copyFromUtf8(channel_);
    }

    private void setChannel(
            String value) {
        Objects.requireNonNull(value);
        channel_ = value;
    }

    private void clearChannel() {
        channel_ = getDefaultInstance().getChannel();
    }

    /**
     * Rejects null and non-UTF-8 input before assigning. Like the other bytes setters, it changes
     * the field only after both checks pass.
     */
    private void setChannelBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        channel_ = value.toStringUtf8();
    }
    @Override
    public final int getPhotoWidth() {
        return photoWidth_;
    }

    /**
     * Any int is accepted; there is no lower bound. A negative width such as -5 is written as a
     * five-byte unsigned varint under tag 104 and decodes back to -5.
     */
    private void setPhotoWidth(int value) {
        photoWidth_ = value;
    }

    private void clearPhotoWidth() {
        photoWidth_ = 0;
    }
    @Override
    public final int getPhotoHeight() {
        return photoHeight_;
    }

    /**
     * Same rules as setPhotoWidth. Zero means "not set" and is not written.
     */
    private void setPhotoHeight(int value) {
        photoHeight_ = value;
    }

    private void clearPhotoHeight() {
        photoHeight_ = 0;
    }
    @Override
    public final boolean getPhotoShowHotelName() {
        return photoShowHotelName_;
    }

    /**
     * Setting false is the same as clearing: writeTo emits tag 120 only when the flag is true.
     */
    private void setPhotoShowHotelName(boolean value) {
        photoShowHotelName_ = value;
    }

    private void clearPhotoShowHotelName() {
        photoShowHotelName_ = false;
    }
    @Override
    public final boolean getPhotoShowStars() {
        return photoShowStars_;
    }

    /**
     * Field 16 is the first whose tag, 16<<3|0 = 128, no longer fits in one varint byte. A true
     * value therefore costs three bytes on the wire, against two for fields 15 and below.
     */
    private void setPhotoShowStars(boolean value) {
        photoShowStars_ = value;
    }

    private void clearPhotoShowStars() {
        photoShowStars_ = false;
    }
    @Override
    public final boolean getPhotoShowRating() {
        return photoShowRating_;
    }

    private void setPhotoShowRating(boolean value) {
        photoShowRating_ = value;
    }

    private void clearPhotoShowRating() {
        photoShowRating_ = false;
    }
    @Override
    public final boolean getPhotoShowPriceFrom() {
        return photoShowPriceFrom_;
    }

    private void setPhotoShowPriceFrom(boolean value) {
        photoShowPriceFrom_ = value;
    }

    private void clearPhotoShowPriceFrom() {
        photoShowPriceFrom_ = false;
    }
    @Override
    public final boolean getPhotoShowCategory() {
        return photoShowCategory_;
    }

    private void setPhotoShowCategory(boolean value) {
        photoShowCategory_ = value;
    }

    private void clearPhotoShowCategory() {
        photoShowCategory_ = false;
    }
    @Override
    public final boolean getPhotoWorkaroundZeroStars() {
        return photoWorkaroundZeroStars_;
    }

    /**
     * Stored as is. No other field's setter or the serializer reads this flag, so its effect lies
     * with whoever consumes the message.
     */
    private void setPhotoWorkaroundZeroStars(boolean value) {
        photoWorkaroundZeroStars_ = value;
    }

    private void clearPhotoWorkaroundZeroStars() {
        photoWorkaroundZeroStars_ = false;
    }
    @Override
    public final String getUtmSource() {
        return utmSource_;
    }
    @Override
    public final ByteString getUtmSourceBytes() {
        return ByteString.copyFromUtf8(utmSource_);
    }

    /**
     * From this field on, tags such as 21<<3|2 = 170 take two varint bytes, so each non-empty
     * string here costs one byte more than the same string in fields 6 to 12.
     */
    private void setUtmSource(
            String value) {
        Objects.requireNonNull(value);
        utmSource_ = value;
    }

    private void clearUtmSource() {
        utmSource_ = getDefaultInstance().getUtmSource();
    }

    /**
     * Rejects null and invalid UTF-8 before decoding, so a partly invalid buffer never reaches the
     * field.
     */
    private void setUtmSourceBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        utmSource_ = value.toStringUtf8();
    }
    @Override
    public final String getUtmCampaign() {
        return utmCampaign_;
    }
    @Override
    public final ByteString getUtmCampaignBytes() {
        return ByteString.copyFromUtf8(utmCampaign_);
    }

    private void setUtmCampaign(
            String value) {
        Objects.requireNonNull(value);
        utmCampaign_ = value;
    }

    private void clearUtmCampaign() {
        utmCampaign_ = getDefaultInstance().getUtmCampaign();
    }

    private void setUtmCampaignBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        utmCampaign_ = value.toStringUtf8();
    }
    @Override
    public final String getUtmTerm() {
        return utmTerm_;
    }
    @Override
    public final ByteString getUtmTermBytes() {
        return ByteString.copyFromUtf8(utmTerm_);
    }

    private void setUtmTerm(
            String value) {
        Objects.requireNonNull(value);
        utmTerm_ = value;
    }

    private void clearUtmTerm() {
        utmTerm_ = getDefaultInstance().getUtmTerm();
    }

    private void setUtmTermBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        utmTerm_ = value.toStringUtf8();
    }
    @Override
    public final String getUtmName() {
        return utmName_;
    }
    @Override
    public final ByteString getUtmNameBytes() {
        return ByteString.copyFromUtf8(utmName_);
    }

    private void setUtmName(
            String value) {
        Objects.requireNonNull(value);
        utmName_ = value;
    }

    private void clearUtmName() {
        utmName_ = getDefaultInstance().getUtmName();
    }

    private void setUtmNameBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        utmName_ = value.toStringUtf8();
    }
    @Override
    public final String getUtmMedium() {
        return utmMedium_;
    }
    @Override
    public final ByteString getUtmMediumBytes() {
        return ByteString.copyFromUtf8(utmMedium_);
    }

    private void setUtmMedium(
            String value) {
        Objects.requireNonNull(value);
        utmMedium_ = value;
    }

    private void clearUtmMedium() {
        utmMedium_ = getDefaultInstance().getUtmMedium();
    }

    private void setUtmMediumBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        utmMedium_ = value.toStringUtf8();
    }
    @Override
    public final String getEngine() {
        return engine_;
    }
    @Override
    public final ByteString getEngineBytes() {
        return ByteString.copyFromUtf8(engine_);
    }

    /**
     * The last field by number. Its tag, 26<<3|2 = 210, is the highest literal handled in
     * MERGE_FROM_STREAM.
     */
    private void setEngine(
            String value) {
        Objects.requireNonNull(value);
        engine_ = value;
    }

    private void clearEngine() {
        engine_ = getDefaultInstance().getEngine();
    }

    /**
     * Validates then decodes. Invalid bytes raise IllegalArgumentException and leave engine_
     * untouched.
     */
    private void setEngineBytes(
            ByteString value) {
        Objects.requireNonNull(value);
        checkByteStringIsUtf8(value);
        engine_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (minCount_ != 0) {
            // Example: minCount_ = 3 writes tag byte 8 and value byte 3, two bytes in total. A
            // value of 300 needs a two-byte varint, giving three bytes.
            output.writeUInt32(1, minCount_);
        }
        if (maxCount_ != 0) {
            output.writeUInt32(2, maxCount_);
        }
        if (adults_ != 0) {
            output.writeUInt32(3, adults_);
        }
        if (children_ != 0) {
            output.writeUInt32(4, children_);
        }
        if (infants_ != 0) {
            output.writeUInt32(5, infants_);
        }
        if (!iata_.isEmpty()) {
            // Writes tag 50, then a varint length, then the UTF-8 bytes. For iata "ab" that is 50,
            // 2, and two content bytes: four bytes in total.
            output.writeString(6, getIata());
        }
        if (!dateTo_.isEmpty()) {
            output.writeString(7, getDateTo());
        }
        if (!dateFrom_.isEmpty()) {
            output.writeString(8, getDateFrom());
        }
        if (!locale_.isEmpty()) {
            output.writeString(9, getLocale());
        }
        if (!currency_.isEmpty()) {
            output.writeString(10, getCurrency());
        }
        if (!marker_.isEmpty()) {
            output.writeString(11, getMarker());
        }
        if (!channel_.isEmpty()) {
            output.writeString(12, getChannel());
        }
        if (photoWidth_ != 0) {
            output.writeUInt32(13, photoWidth_);
        }
        if (photoHeight_ != 0) {
            output.writeUInt32(14, photoHeight_);
        }
        if (photoShowHotelName_) {
            // Field 15 true writes tag 120 and value 1: two bytes. Each later flag, from 16
            // onward, needs a two-byte tag.
            output.writeBool(15, photoShowHotelName_);
        }
        if (photoShowStars_) {
            output.writeBool(16, photoShowStars_);
        }
        if (photoShowRating_) {
            output.writeBool(17, photoShowRating_);
        }
        if (photoShowPriceFrom_) {
            output.writeBool(18, photoShowPriceFrom_);
        }
        if (photoShowCategory_) {
            output.writeBool(19, photoShowCategory_);
        }
        if (photoWorkaroundZeroStars_) {
            output.writeBool(20, photoWorkaroundZeroStars_);
        }
        if (!utmSource_.isEmpty()) {
            output.writeString(21, getUtmSource());
        }
        if (!utmCampaign_.isEmpty()) {
            output.writeString(22, getUtmCampaign());
        }
        if (!utmTerm_.isEmpty()) {
            output.writeString(23, getUtmTerm());
        }
        if (!utmName_.isEmpty()) {
            output.writeString(24, getUtmName());
        }
        if (!utmMedium_.isEmpty()) {
            output.writeString(25, getUtmMedium());
        }
        if (!engine_.isEmpty()) {
            output.writeString(26, getEngine());
        }
        // Re-emits whatever unrecognized tags the parser kept, byte for byte, after the known
        // fields.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // A cached value other than -1 is returned immediately. The full sum below runs only when
        // nothing is cached yet.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Sums tag size plus payload size for each non-default field, in the same order as
        // writeTo.
        size = 0;
        if (minCount_ != 0) {
            // Example: minCount_ = 3 adds one tag byte plus one value byte = 2. minCount_ = -1
            // adds 1 + 5 = 6, because the value is encoded as unsigned.
            size += CodedOutputStream
                    .computeUInt32Size(1, minCount_);
        }
        if (maxCount_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(2, maxCount_);
        }
        if (adults_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(3, adults_);
        }
        if (children_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(4, children_);
        }
        if (infants_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(5, infants_);
        }
        if (!iata_.isEmpty()) {
            // Tag byte plus varint length plus UTF-8 length. For iata "ab" that is 1 + 1 + 2 = 4.
            // Multi-byte characters count by encoded bytes, not by chars.
            size += CodedOutputStream
                    .computeStringSize(6, getIata());
        }
        if (!dateTo_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(7, getDateTo());
        }
        if (!dateFrom_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(8, getDateFrom());
        }
        if (!locale_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(9, getLocale());
        }
        if (!currency_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(10, getCurrency());
        }
        if (!marker_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(11, getMarker());
        }
        if (!channel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(12, getChannel());
        }
        if (photoWidth_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(13, photoWidth_);
        }
        if (photoHeight_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(14, photoHeight_);
        }
        if (photoShowHotelName_) {
            // A true flag adds 2 bytes for field 15. Flags 16 to 20 add 3 each, because their tags
            // need two bytes.
            size += CodedOutputStream
                    .computeBoolSize(15, photoShowHotelName_);
        }
        if (photoShowStars_) {
            size += CodedOutputStream
                    .computeBoolSize(16, photoShowStars_);
        }
        if (photoShowRating_) {
            size += CodedOutputStream
                    .computeBoolSize(17, photoShowRating_);
        }
        if (photoShowPriceFrom_) {
            size += CodedOutputStream
                    .computeBoolSize(18, photoShowPriceFrom_);
        }
        if (photoShowCategory_) {
            size += CodedOutputStream
                    .computeBoolSize(19, photoShowCategory_);
        }
        if (photoWorkaroundZeroStars_) {
            size += CodedOutputStream
                    .computeBoolSize(20, photoWorkaroundZeroStars_);
        }
        if (!utmSource_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(21, getUtmSource());
        }
        if (!utmCampaign_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(22, getUtmCampaign());
        }
        if (!utmTerm_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(23, getUtmTerm());
        }
        if (!utmName_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(24, getUtmName());
        }
        if (!utmMedium_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(25, getUtmMedium());
        }
        if (!engine_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(26, getEngine());
        }
        // Adds the bytes of retained unknown fields, matching the final step of writeTo.
        size += unknownFields.getSerializedSize();
        // Stores the total so later calls, including the runtime's own pre-sizing before writeTo,
        // return it without recomputing.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands its input to the runtime's static parser together with
     * DEFAULT_INSTANCE. The runtime creates a fresh instance and fills it through
     * MERGE_FROM_STREAM. Malformed input raises InvalidProtocolBufferException.
     */
    public static HotelsBestRequest parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    /**
     * The registry argument is passed through. MERGE_FROM_STREAM requires it to be non-null, even
     * though this message declares no extensions.
     */
    public static HotelsBestRequest parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HotelsBestRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static HotelsBestRequest parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static HotelsBestRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static HotelsBestRequest parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends, so the stream must contain exactly one message. For several
     * messages in one stream, use parseDelimitedFrom.
     */
    public static HotelsBestRequest parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static HotelsBestRequest parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. At a clean end of stream, before any prefix byte, it returns null instead of
     * throwing.
     */
    public static HotelsBestRequest parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static HotelsBestRequest parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the current position of an existing CodedInputStream. Parsing stops at tag 0 (end
     * of input) or at an end-group tag.
     */
    public static HotelsBestRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static HotelsBestRequest parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts a builder from DEFAULT_INSTANCE, so every field begins at its default.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
    /**
     * Starts a builder already holding the prototype's non-default field values; the prototype
     * itself is not modified.
     */
    public static Builder newBuilder(HotelsBestRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh instance with all defaults. The runtime uses it as the target for parsing
                // and for builder copies.
                return new HotelsBestRequest();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized. No field here is required,
                // so it is returned unconditionally.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: all fields are scalars or immutable Strings, with no lists or
                // maps.
                return null;
            }
            case NEW_BUILDER: {
                // Builder's own constructor starts from DEFAULT_INSTANCE.
                return new Builder();
            }
            case VISIT: {
                // Applies the visitor to each field of this and other in field order and stores
                // the visitor's result back into this instance, so a merge visitor changes this
                // object in place.
                Visitor visitor = (Visitor) arg0;
                HotelsBestRequest other = (HotelsBestRequest) arg1;
                // For integer and string fields, the "has" flags passed to the visitor are
                // "non-zero" and "non-empty". A merge therefore takes other's value only where
                // other holds a non-default one: merging other.minCount_ = 0 into 5 keeps 5.
                minCount_ = visitor.visitInt(minCount_ != 0, minCount_, other.minCount_ != 0, other.minCount_);
                maxCount_ = visitor.visitInt(maxCount_ != 0, maxCount_, other.maxCount_ != 0, other.maxCount_);
                adults_ = visitor.visitInt(adults_ != 0, adults_, other.adults_ != 0, other.adults_);
                children_ = visitor.visitInt(children_ != 0, children_, other.children_ != 0, other.children_);
                infants_ = visitor.visitInt(infants_ != 0, infants_, other.infants_ != 0, other.infants_);
                iata_ = visitor.visitString(!iata_.isEmpty(), iata_, !other.iata_.isEmpty(), other.iata_);
                dateTo_ = visitor.visitString(!dateTo_.isEmpty(), dateTo_, !other.dateTo_.isEmpty(), other.dateTo_);
                dateFrom_ = visitor.visitString(!dateFrom_.isEmpty(), dateFrom_, !other.dateFrom_.isEmpty(), other.dateFrom_);
                locale_ = visitor.visitString(!locale_.isEmpty(), locale_, !other.locale_.isEmpty(), other.locale_);
                currency_ = visitor.visitString(!currency_.isEmpty(), currency_, !other.currency_.isEmpty(), other.currency_);
                marker_ = visitor.visitString(!marker_.isEmpty(), marker_, !other.marker_.isEmpty(), other.marker_);
                channel_ = visitor.visitString(!channel_.isEmpty(), channel_, !other.channel_.isEmpty(), other.channel_);
                photoWidth_ = visitor.visitInt(photoWidth_ != 0, photoWidth_, other.photoWidth_ != 0, other.photoWidth_);
                photoHeight_ = visitor.visitInt(photoHeight_ != 0, photoHeight_, other.photoHeight_ != 0, other.photoHeight_);
                // Booleans pass their own value as the "has" flag, so only true counts as present.
                // Merging a false flag never clears a true one.
                photoShowHotelName_ = visitor.visitBoolean(photoShowHotelName_, photoShowHotelName_, other.photoShowHotelName_, other.photoShowHotelName_);
                photoShowStars_ = visitor.visitBoolean(photoShowStars_, photoShowStars_, other.photoShowStars_, other.photoShowStars_);
                photoShowRating_ = visitor.visitBoolean(photoShowRating_, photoShowRating_, other.photoShowRating_, other.photoShowRating_);
                photoShowPriceFrom_ = visitor.visitBoolean(photoShowPriceFrom_, photoShowPriceFrom_, other.photoShowPriceFrom_, other.photoShowPriceFrom_);
                photoShowCategory_ = visitor.visitBoolean(photoShowCategory_, photoShowCategory_, other.photoShowCategory_, other.photoShowCategory_);
                photoWorkaroundZeroStars_ = visitor.visitBoolean(photoWorkaroundZeroStars_, photoWorkaroundZeroStars_, other.photoWorkaroundZeroStars_, other.photoWorkaroundZeroStars_);
                utmSource_ = visitor.visitString(!utmSource_.isEmpty(), utmSource_, !other.utmSource_.isEmpty(), other.utmSource_);
                utmCampaign_ = visitor.visitString(!utmCampaign_.isEmpty(), utmCampaign_, !other.utmCampaign_.isEmpty(), other.utmCampaign_);
                utmTerm_ = visitor.visitString(!utmTerm_.isEmpty(), utmTerm_, !other.utmTerm_.isEmpty(), other.utmTerm_);
                utmName_ = visitor.visitString(!utmName_.isEmpty(), utmName_, !other.utmName_.isEmpty(), other.utmName_);
                utmMedium_ = visitor.visitString(!utmMedium_.isEmpty(), utmMedium_, !other.utmMedium_.isEmpty(), other.utmMedium_);
                engine_ = visitor.visitString(!engine_.isEmpty(), engine_, !other.engine_.isEmpty(), other.engine_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 is the input stream and arg1 the extension registry; the fields of this
                // instance are overwritten as tags arrive.
                CodedInputStream input = (CodedInputStream) arg0;
                // A null registry throws NullPointerException before any bytes are read. Callers
                // must pass a registry, for example an empty one.
                Objects.requireNonNull((ExtensionRegistryLite) arg1);
                boolean done = false;
                // Reads tag after tag until end of input (tag 0) or until parseUnknownField
                // reports an end-group tag. Fields can arrive in any order.
                while (!done) {
                    try {
                        // Each case below matches the full tag, field number and wire type
                        // together. A known field number sent with a different wire type matches
                        // no case and goes to the default branch.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint. If the same field appears twice, the
                            // later value overwrites the earlier one.
                            case 8: {
                                minCount_ = input.readUInt32();
                                break;
                            }
                            case 16: {
                                maxCount_ = input.readUInt32();
                                break;
                            }
                            case 24: {
                                adults_ = input.readUInt32();
                                break;
                            }
                            case 32: {
                                children_ = input.readUInt32();
                                break;
                            }
                            case 40: {
                                infants_ = input.readUInt32();
                                break;
                            }
                            case 50: {
                                // Tag 50 is field 6, length-delimited. readStringRequireUtf8
                                // throws InvalidProtocolBufferException for invalid UTF-8, which
                                // the catch below wraps. Earlier fields stay assigned on this
                                // instance.
                                String s = input.readStringRequireUtf8();
                                iata_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();
                                dateTo_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();
                                dateFrom_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();
                                locale_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();
                                currency_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();
                                marker_ = s;
                                break;
                            }
                            case 98: {
                                String s = input.readStringRequireUtf8();
                                channel_ = s;
                                break;
                            }
                            case 104: {
                                photoWidth_ = input.readUInt32();
                                break;
                            }
                            case 112: {
                                photoHeight_ = input.readUInt32();
                                break;
                            }
                            case 120: {
                                // Tag 120 is field 15. readBool treats any non-zero varint as
                                // true.
                                photoShowHotelName_ = input.readBool();
                                break;
                            }
                            // Tag 128 is field 16. Its two-byte varint tag is read as one int, so
                            // this case compares the decoded value, not the raw bytes.
                            case 128: {
                                photoShowStars_ = input.readBool();
                                break;
                            }
                            case 136: {
                                photoShowRating_ = input.readBool();
                                break;
                            }
                            case 144: {
                                photoShowPriceFrom_ = input.readBool();
                                break;
                            }
                            case 152: {
                                photoShowCategory_ = input.readBool();
                                break;
                            }
                            case 160: {
                                photoWorkaroundZeroStars_ = input.readBool();
                                break;
                            }
                            case 170: {
                                // Tag 170 is field 21. Tags from here to 210 each carry a length
                                // prefix, just as tags 50 to 98 do.
                                String s = input.readStringRequireUtf8();
                                utmSource_ = s;
                                break;
                            }
                            case 178: {
                                String s = input.readStringRequireUtf8();
                                utmCampaign_ = s;
                                break;
                            }
                            case 186: {
                                String s = input.readStringRequireUtf8();
                                utmTerm_ = s;
                                break;
                            }
                            case 194: {
                                String s = input.readStringRequireUtf8();
                                utmName_ = s;
                                break;
                            }
                            case 202: {
                                String s = input.readStringRequireUtf8();
                                utmMedium_ = s;
                                break;
                            }
                            case 210: {
                                // Tag 210 is field 26, the last known field. Any higher tag goes
                                // to the default branch.
                                String s = input.readStringRequireUtf8();
                                engine_ = s;
                                break;
                            }
                            default: {
                                // parseUnknownField keeps an unrecognized tag and its data in
                                // unknownFields, so writeTo can emit it again. It returns false
                                // only for an end-group tag, which ends the loop. Example: field
                                // 27 as a varint, tag 216, is kept and re-emitted.
                                if (!parseUnknownField(tag, input))
                                    done = true;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors must leave dynamicMethod as unchecked exceptions. The
                        // partly filled instance is attached so the runtime can unwrap the cause
                        // and report what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is converted into InvalidProtocolBufferException,
                        // carrying the same message and the partial instance, so callers deal with
                        // only one parse error type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Merging from a stream falls through and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                // Also reached after MERGE_FROM_STREAM completes; the parsed data stays in the
                // instance the runtime passed in.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read without a lock, and the lock
                // is taken only while it is still null. Concurrent first calls therefore create
                // one parser and every thread sees it fully built.
                if (PARSER == null) {
                    synchronized (HotelsBestRequest.class) {
                        if (PARSER == null) {
                            // The parser creates new instances from DEFAULT_INSTANCE and fills
                            // them through MERGE_FROM_STREAM.
                            PARSER = new DefaultInstanceBasedParser<HotelsBestRequest>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always 1, meaning initialized, because no field is required; the runtime can
                // skip its check.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                // Nothing to store, since the initialized state here never changes.
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    static {
        // Runs when the class is first loaded, before any static method. Every field stays at its
        // initializer value.
        DEFAULT_INSTANCE = new HotelsBestRequest();
        // Freezes the template so shared use cannot change it. Builders copy from it instead of
        // writing into it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The all-defaults message; it is used by the string clear methods as the source of default
     * values.
     */
    public static HotelsBestRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created on first use inside GET_PARSER. volatile makes the lock-free null check in that
     * method see a fully built parser.
     */
    private static volatile Parser<HotelsBestRequest> PARSER;

    /**
     * Routes through the runtime, which calls dynamicMethod with GET_PARSER. Every call returns
     * the same lazily built parser.
     */
    public static Parser<HotelsBestRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Mutable front end for the message. It holds an instance field from the runtime base class,
     * and each setter first calls copyOnWrite so that a message already returned by build is never
     * changed by later builder calls.
     */
    public static final class Builder
            extends GeneratedMessageLite.Builder<HotelsBestRequest, Builder>
            implements HotelsBestRequestOrBuilder {
        // Construct using com.calbelor.api.proto.HotelsBestRequest.newBuilder()
        private Builder() {
            // The runtime creates the first working instance from DEFAULT_INSTANCE, so a new
            // builder starts with every field at its default.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getMinCount() {
            // Reads go straight to the working instance; no copy is made for a read.
            return instance.getMinCount();
        }

        public Builder setMinCount(int value) {
            // copyOnWrite must come before the change. Without it, the new value would also appear
            // in any message previously built from this builder.
            copyOnWrite();
            instance.setMinCount(value);
            return this;
        }

        public Builder clearMinCount() {
            // Clearing is a write too, so it copies first for the same reason. The cleared field
            // then produces no bytes.
            copyOnWrite();
            instance.clearMinCount();
            return this;
        }
        @Override
        public int getMaxCount() {
            return instance.getMaxCount();
        }

        public Builder setMaxCount(int value) {
            copyOnWrite();
            instance.setMaxCount(value);
            return this;
        }

        public Builder clearMaxCount() {
            copyOnWrite();
            instance.clearMaxCount();
            return this;
        }
        @Override
        public int getAdults() {
            return instance.getAdults();
        }

        public Builder setAdults(int value) {
            copyOnWrite();
            instance.setAdults(value);
            return this;
        }

        public Builder clearAdults() {
            copyOnWrite();
            instance.clearAdults();
            return this;
        }
        @Override
        public int getChildren() {
            return instance.getChildren();
        }

        public Builder setChildren(int value) {
            copyOnWrite();
            instance.setChildren(value);
            return this;
        }

        public Builder clearChildren() {
            copyOnWrite();
            instance.clearChildren();
            return this;
        }
        @Override
        public int getInfants() {
            return instance.getInfants();
        }

        public Builder setInfants(int value) {
            copyOnWrite();
            instance.setInfants(value);
            return this;
        }

        public Builder clearInfants() {
            copyOnWrite();
            instance.clearInfants();
            return this;
        }
        @Override
        public String getIata() {
            // Reads the working instance's current string, or an empty string if the field was
            // never set.
            return instance.getIata();
        }
        @Override
        public ByteString getIataBytes() {
            return instance.getIataBytes();
        }

        public Builder setIata(
                String value) {
            // Copies first, then delegates. A null value throws after the copy, but the field
            // value itself stays unchanged.
            copyOnWrite();
            instance.setIata(value);
            return this;
        }

        public Builder clearIata() {
            copyOnWrite();
            instance.clearIata();
            return this;
        }

        public Builder setIataBytes(
                ByteString value) {
            // The instance method performs the null and UTF-8 checks, so invalid bytes throw
            // IllegalArgumentException with the field unchanged.
            copyOnWrite();
            instance.setIataBytes(value);
            return this;
        }
        @Override
        public String getDateTo() {
            return instance.getDateTo();
        }
        @Override
        public ByteString getDateToBytes() {
            return instance.getDateToBytes();
        }

        public Builder setDateTo(
                String value) {
            copyOnWrite();
            instance.setDateTo(value);
            return this;
        }

        public Builder clearDateTo() {
            copyOnWrite();
            instance.clearDateTo();
            return this;
        }

        public Builder setDateToBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDateToBytes(value);
            return this;
        }
        @Override
        public String getDateFrom() {
            return instance.getDateFrom();
        }
        @Override
        public ByteString getDateFromBytes() {
            return instance.getDateFromBytes();
        }

        public Builder setDateFrom(
                String value) {
            copyOnWrite();
            instance.setDateFrom(value);
            return this;
        }

        public Builder clearDateFrom() {
            copyOnWrite();
            instance.clearDateFrom();
            return this;
        }

        public Builder setDateFromBytes(
                ByteString value) {
            copyOnWrite();
            instance.setDateFromBytes(value);
            return this;
        }
        @Override
        public String getLocale() {
            return instance.getLocale();
        }
        @Override
        public ByteString getLocaleBytes() {
            return instance.getLocaleBytes();
        }

        public Builder setLocale(
                String value) {
            copyOnWrite();
            instance.setLocale(value);
            return this;
        }

        public Builder clearLocale() {
            copyOnWrite();
            instance.clearLocale();
            return this;
        }

        public Builder setLocaleBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLocaleBytes(value);
            return this;
        }
        @Override
        public String getCurrency() {
            return instance.getCurrency();
        }
        @Override
        public ByteString getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }

        public Builder setCurrency(
                String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }

        public Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }

        public Builder setCurrencyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }
        @Override
        public String getMarker() {
            return instance.getMarker();
        }
        @Override
        public ByteString getMarkerBytes() {
            return instance.getMarkerBytes();
        }

        public Builder setMarker(
                String value) {
            copyOnWrite();
            instance.setMarker(value);
            return this;
        }

        public Builder clearMarker() {
            copyOnWrite();
            instance.clearMarker();
            return this;
        }

        public Builder setMarkerBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMarkerBytes(value);
            return this;
        }
        @Override
        public String getChannel() {
            return instance.getChannel();
        }
        @Override
        public ByteString getChannelBytes() {
            return instance.getChannelBytes();
        }

        public Builder setChannel(
                String value) {
            copyOnWrite();
            instance.setChannel(value);
            return this;
        }

        public Builder clearChannel() {
            copyOnWrite();
            instance.clearChannel();
            return this;
        }

        public Builder setChannelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setChannelBytes(value);
            return this;
        }
        @Override
        public int getPhotoWidth() {
            return instance.getPhotoWidth();
        }

        public Builder setPhotoWidth(int value) {
            // Any int is passed through, including negatives. See the instance setter for how such
            // values are encoded.
            copyOnWrite();
            instance.setPhotoWidth(value);
            return this;
        }

        public Builder clearPhotoWidth() {
            copyOnWrite();
            instance.clearPhotoWidth();
            return this;
        }
        @Override
        public int getPhotoHeight() {
            return instance.getPhotoHeight();
        }

        public Builder setPhotoHeight(int value) {
            copyOnWrite();
            instance.setPhotoHeight(value);
            return this;
        }

        public Builder clearPhotoHeight() {
            copyOnWrite();
            instance.clearPhotoHeight();
            return this;
        }
        @Override
        public boolean getPhotoShowHotelName() {
            return instance.getPhotoShowHotelName();
        }

        public Builder setPhotoShowHotelName(boolean value) {
            // Setting false is the same as clearing; only a true value adds bytes to the
            // serialized form.
            copyOnWrite();
            instance.setPhotoShowHotelName(value);
            return this;
        }

        public Builder clearPhotoShowHotelName() {
            copyOnWrite();
            instance.clearPhotoShowHotelName();
            return this;
        }
        @Override
        public boolean getPhotoShowStars() {
            return instance.getPhotoShowStars();
        }

        public Builder setPhotoShowStars(boolean value) {
            copyOnWrite();
            instance.setPhotoShowStars(value);
            return this;
        }

        public Builder clearPhotoShowStars() {
            copyOnWrite();
            instance.clearPhotoShowStars();
            return this;
        }
        @Override
        public boolean getPhotoShowRating() {
            return instance.getPhotoShowRating();
        }

        public Builder setPhotoShowRating(boolean value) {
            copyOnWrite();
            instance.setPhotoShowRating(value);
            return this;
        }

        public Builder clearPhotoShowRating() {
            copyOnWrite();
            instance.clearPhotoShowRating();
            return this;
        }
        @Override
        public boolean getPhotoShowPriceFrom() {
            return instance.getPhotoShowPriceFrom();
        }

        public Builder setPhotoShowPriceFrom(boolean value) {
            copyOnWrite();
            instance.setPhotoShowPriceFrom(value);
            return this;
        }

        public Builder clearPhotoShowPriceFrom() {
            copyOnWrite();
            instance.clearPhotoShowPriceFrom();
            return this;
        }
        @Override
        public boolean getPhotoShowCategory() {
            return instance.getPhotoShowCategory();
        }

        public Builder setPhotoShowCategory(boolean value) {
            copyOnWrite();
            instance.setPhotoShowCategory(value);
            return this;
        }

        public Builder clearPhotoShowCategory() {
            copyOnWrite();
            instance.clearPhotoShowCategory();
            return this;
        }
        @Override
        public boolean getPhotoWorkaroundZeroStars() {
            return instance.getPhotoWorkaroundZeroStars();
        }

        public Builder setPhotoWorkaroundZeroStars(boolean value) {
            // Copies, then stores the flag on the working instance. The builder returns itself so
            // calls can be chained.
            copyOnWrite();
            instance.setPhotoWorkaroundZeroStars(value);
            return this;
        }

        public Builder clearPhotoWorkaroundZeroStars() {
            copyOnWrite();
            instance.clearPhotoWorkaroundZeroStars();
            return this;
        }
        @Override
        public String getUtmSource() {
            return instance.getUtmSource();
        }
        @Override
        public ByteString getUtmSourceBytes() {
            return instance.getUtmSourceBytes();
        }

        public Builder setUtmSource(
                String value) {
            copyOnWrite();
            instance.setUtmSource(value);
            return this;
        }

        public Builder clearUtmSource() {
            copyOnWrite();
            instance.clearUtmSource();
            return this;
        }

        public Builder setUtmSourceBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUtmSourceBytes(value);
            return this;
        }
        @Override
        public String getUtmCampaign() {
            return instance.getUtmCampaign();
        }
        @Override
        public ByteString getUtmCampaignBytes() {
            return instance.getUtmCampaignBytes();
        }

        public Builder setUtmCampaign(
                String value) {
            copyOnWrite();
            instance.setUtmCampaign(value);
            return this;
        }

        public Builder clearUtmCampaign() {
            copyOnWrite();
            instance.clearUtmCampaign();
            return this;
        }

        public Builder setUtmCampaignBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUtmCampaignBytes(value);
            return this;
        }
        @Override
        public String getUtmTerm() {
            return instance.getUtmTerm();
        }
        @Override
        public ByteString getUtmTermBytes() {
            return instance.getUtmTermBytes();
        }

        public Builder setUtmTerm(
                String value) {
            copyOnWrite();
            instance.setUtmTerm(value);
            return this;
        }

        public Builder clearUtmTerm() {
            copyOnWrite();
            instance.clearUtmTerm();
            return this;
        }

        public Builder setUtmTermBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUtmTermBytes(value);
            return this;
        }
        @Override
        public String getUtmName() {
            return instance.getUtmName();
        }
        @Override
        public ByteString getUtmNameBytes() {
            return instance.getUtmNameBytes();
        }

        public Builder setUtmName(
                String value) {
            copyOnWrite();
            instance.setUtmName(value);
            return this;
        }

        public Builder clearUtmName() {
            copyOnWrite();
            instance.clearUtmName();
            return this;
        }

        public Builder setUtmNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUtmNameBytes(value);
            return this;
        }
        @Override
        public String getUtmMedium() {
            return instance.getUtmMedium();
        }
        @Override
        public ByteString getUtmMediumBytes() {
            return instance.getUtmMediumBytes();
        }

        public Builder setUtmMedium(
                String value) {
            copyOnWrite();
            instance.setUtmMedium(value);
            return this;
        }

        public Builder clearUtmMedium() {
            copyOnWrite();
            instance.clearUtmMedium();
            return this;
        }

        public Builder setUtmMediumBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUtmMediumBytes(value);
            return this;
        }
        @Override
        public String getEngine() {
            return instance.getEngine();
        }
        @Override
        public ByteString getEngineBytes() {
            return instance.getEngineBytes();
        }

        public Builder setEngine(
                String value) {
            // Copies, then delegates to the private instance setter, which rejects null.
            copyOnWrite();
            instance.setEngine(value);
            return this;
        }

        public Builder clearEngine() {
            copyOnWrite();
            instance.clearEngine();
            return this;
        }

        public Builder setEngineBytes(
                ByteString value) {
            // Last setter of the builder. It follows the same copy-then-validate path as the other
            // bytes setters.
            copyOnWrite();
            instance.setEngineBytes(value);
            return this;
        }
    }
}

package com.calbelor.sdk.model

/**
 * How an offer's price is shown: plain, as a discount on an old price, or as a special offer.
 */
enum class OfferType {
    DEFAULT,
    DISCOUNT,
    SPECIAL_OFFER
}

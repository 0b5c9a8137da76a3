package com.calbelor.core.filters

import com.calbelor.sdk.model.HotelData

/**
 * The hotel filters the user set; a null filter is off. Prices are the hotel's cheapest offer for
 * the whole stay, distances are in metres to [distanceTarget].
 */
data class FiltersState(
    val price: ClosedFloatingPointRange<Double>? = null,
    val distance: Double? = null,
    val distanceTarget: DistanceTarget = DistanceTarget.SingleLocation.CityCenter,
    val reviewsCount: ClosedFloatingPointRange<Double>? = null
) {

    /**
     * Whether the hotel passes every filter that is on; a hotel without the filtered value (no
     * offer, no such place nearby) does not.
     */
    fun matches(hotel: HotelData): Boolean =
        (price == null || hotel.minPriceOffer?.price?.let { it in price } == true) &&
            (distance == null || distanceTarget.distanceTo(hotel.hotel)?.let { it.toDouble() <= distance } == true) &&
            (reviewsCount == null || hotel.hotel.ratingReviewsCount.toDouble() in reviewsCount)
}

/**
 * The values at the [fractions] (0..1) of this range.
 */
fun ClosedFloatingPointRange<Double>.valuesAt(fractions: ClosedFloatingPointRange<Double>): ClosedFloatingPointRange<Double> =
    valueAt(fractions.start)..valueAt(fractions.endInclusive)

/**
 * Where [values] lie in this range, as fractions 0..1.
 */
fun ClosedFloatingPointRange<Double>.fractionsOf(values: ClosedFloatingPointRange<Double>): ClosedFloatingPointRange<Double> =
    fractionOf(values.start)..fractionOf(values.endInclusive)

private fun ClosedFloatingPointRange<Double>.valueAt(fraction: Double) = start + fraction * (endInclusive - start)

private fun ClosedFloatingPointRange<Double>.fractionOf(value: Double) =
    if (endInclusive > start) ((value - start) / (endInclusive - start)).coerceIn(0.0, 1.0) else 0.0

package com.calbelor.ui.screen.filters.price

import android.graphics.PointF

/**
 * Chart points and the slider range are in 0..1 of the results' price range.
 */
sealed class PriceFilterViewModel {

    data class NotInitialized(
        val priceRangeFormatted: String,
        val chartPoints: List<PointF>,
        val isLoading: Boolean
    ) : PriceFilterViewModel()

    /**
     * @param isEnabled the price filter is on.
     */
    data class Initialized(
        val priceRangeFormatted: String,
        val isEnabled: Boolean,
        val sliderRange: ClosedFloatingPointRange<Double>,
        val chartPoints: List<PointF>
    ) : PriceFilterViewModel()

    data class PriceRangeLabel(val priceRangeFormatted: String) : PriceFilterViewModel()
}

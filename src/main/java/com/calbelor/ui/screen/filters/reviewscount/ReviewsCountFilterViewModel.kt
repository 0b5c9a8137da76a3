package com.calbelor.ui.screen.filters.reviewscount

sealed class ReviewsCountFilterViewModel {

    data class NotInitialized(val trackingModel: TrackingModel) : ReviewsCountFilterViewModel()

    /**
     * @param isEnabled the reviews-count filter is on.
     */
    data class FilterModel(
        val sliderRange: ClosedFloatingPointRange<Double>,
        val isEnabled: Boolean,
        val trackingModel: TrackingModel
    ) : ReviewsCountFilterViewModel()

    /**
     * @param reviewsCountRange the review counts the slider selects.
     */
    data class TrackingModel(val reviewsCountRange: ClosedFloatingPointRange<Double>) : ReviewsCountFilterViewModel()
}

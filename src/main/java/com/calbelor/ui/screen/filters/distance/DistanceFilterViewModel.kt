package com.calbelor.ui.screen.filters.distance

/**
 * Distances are in metres; labels are formatted distances.
 */
sealed class DistanceFilterViewModel {

    data class NotInitialized(val distanceLabel: String, val targetTitle: CharSequence) : DistanceFilterViewModel()

    /**
     * @param isEnabled the distance filter is on.
     */
    data class Initialized(
        val sliderRange: ClosedFloatingPointRange<Double>,
        val sliderValue: Double,
        val distanceLabel: String,
        val isEnabled: Boolean,
        val targetTitle: CharSequence
    ) : DistanceFilterViewModel()

    data class DistanceLabel(val distanceLabel: String) : DistanceFilterViewModel()
}

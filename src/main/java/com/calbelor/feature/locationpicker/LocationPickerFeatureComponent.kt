package com.calbelor.feature.locationpicker

/**
 * The location picker's graph; [DaggerLocationPickerFeatureComponent] implements it.
 */
interface LocationPickerFeatureComponent {

    fun presenter(): LocationPickerPresenter

    interface Factory {
        fun create(dependencies: LocationPickerFeatureDependencies): LocationPickerFeatureComponent
    }
}

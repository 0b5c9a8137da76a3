package com.calbelor.feature.locationpicker

import com.ixdelia.maps.model.LatLng
import io.reactivex.SingleEmitter

/**
 * What the picker starts from, and where the picked point goes.
 */
interface LocationPickerFeatureDependencies {

    fun initialData(): LocationPickerInitialData

    fun resultEmitter(): SingleEmitter<LatLng>
}

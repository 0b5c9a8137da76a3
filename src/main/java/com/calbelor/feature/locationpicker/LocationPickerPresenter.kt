package com.calbelor.feature.locationpicker

import com.ixdelia.maps.model.LatLng
import cyvatix.common.mvp.presenter.BasePresenter
import io.reactivex.SingleEmitter
import timber.log.Timber
import javax.inject.Inject

/**
 * The map opens at the initial location; applying gives the map centre to the result emitter and
 * closes the picker.
 */
class LocationPickerPresenter @Inject constructor(
    initialData: LocationPickerInitialData,
    private val resultEmitter: SingleEmitter<LatLng>
) : BasePresenter<LocationPickerView>() {

    private var location = initialData.location

    override fun attachView(view: LocationPickerView) {
        super.attachView(view)
        view.showLocation(location)
        view.locationChanges().subscribeUntilDetach({ location = it }, Timber::e)
        view.applyClicks().subscribeUntilDetach({
            resultEmitter.onSuccess(location)
            this.view?.close()
        }, Timber::e)
    }
}

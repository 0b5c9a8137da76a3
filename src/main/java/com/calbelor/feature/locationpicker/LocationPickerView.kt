package com.calbelor.feature.locationpicker

import com.ixdelia.maps.model.LatLng
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface LocationPickerView : MvpView {

    fun showLocation(location: LatLng)

    /**
     * The map centre after each move of the map.
     */
    fun locationChanges(): Observable<LatLng>

    fun applyClicks(): Observable<Unit>

    fun close()
}

package com.calbelor.feature.locationpicker

import android.view.View
import com.calbelor.core.R
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.utils.kotlin.singleClicks
import com.ixdelia.maps.model.LatLng
import io.reactivex.Observable

/**
 * The picker screen: a map whose centre is the picked point, and an apply button. The component
 * (with its presenter and the point so far) is kept across recreation in the snapshot.
 */
class LocationPickerFragment :
    BaseMvpFragment<LocationPickerView, LocationPickerPresenter, LocationPickerFragment.Snapshot>(),
    LocationPickerView {

    data class Snapshot(val component: LocationPickerFeatureComponent)

    private lateinit var component: LocationPickerFeatureComponent

    private val mapView get() = requireView().findViewById<LocationPickerMapView>(R.id.locationPickerMap)

    override fun getLayoutId(): Int = R.layout.hl_fragment_location_picker

    override fun createPresenter(): LocationPickerPresenter = component.presenter()

    override fun takeSnapshot(): Snapshot = Snapshot(component)

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }

    override fun showLocation(location: LatLng) {
        mapView.location = location
    }

    override fun locationChanges(): Observable<LatLng> = mapView.locationChanges()

    override fun applyClicks(): Observable<Unit> = requireView().findViewById<View>(R.id.locationPickerApply).singleClicks()

    override fun close() {
        requireActivity().onBackPressed()
    }

    companion object {
        fun create(component: LocationPickerFeatureComponent) = LocationPickerFragment().also { it.component = component }
    }
}

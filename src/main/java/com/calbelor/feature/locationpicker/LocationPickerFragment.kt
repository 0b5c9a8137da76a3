package com.calbelor.feature.locationpicker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calbelor.core.R
import com.calbelor.ui.utils.kotlin.singleClicks
import com.ixdelia.maps.model.LatLng
import io.reactivex.Observable

/**
 * The picker screen: a map whose centre is the picked point, and an apply button.
 */
class LocationPickerFragment : Fragment(R.layout.hl_fragment_location_picker), LocationPickerView {

    private lateinit var component: LocationPickerFeatureComponent

    private val mapView get() = requireView().findViewById<LocationPickerMapView>(R.id.locationPickerMap)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        component.presenter().attachView(this)
    }

    override fun onDestroyView() {
        component.presenter().detachView()
        super.onDestroyView()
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

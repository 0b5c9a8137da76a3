package com.calbelor.feature.locationpicker

import com.ixdelia.maps.model.LatLng

/**
 * @param location where the map opens.
 */
data class LocationPickerInitialData(val location: LatLng)

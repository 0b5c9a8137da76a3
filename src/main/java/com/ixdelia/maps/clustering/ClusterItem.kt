package com.ixdelia.maps.clustering

import com.ixdelia.maps.model.LatLng

/**
 * Something shown on the map at one point that may be drawn together with its neighbours.
 */
interface ClusterItem {
    val position: LatLng
}

package com.ixdelia.maps.clustering

import com.ixdelia.maps.model.LatLng

/**
 * Items close enough on screen to be drawn as one marker, at the first item's position.
 */
class Cluster<T : ClusterItem>(val items: List<T>) {

    val position: LatLng get() = items.first().position
}

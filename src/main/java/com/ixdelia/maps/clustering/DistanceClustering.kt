package com.ixdelia.maps.clustering

import com.ixdelia.maps.utils.toWorldPoint
import kotlin.math.abs

/**
 * Groups items lying within [radiusDp] of each other on screen at a zoom. Items are taken in the
 * given order: each one not yet grouped gathers the free items around it, so it leads its
 * cluster. A lone item gives a cluster of one.
 */
class DistanceClustering(private val radiusDp: Float = DEFAULT_RADIUS_DP) {

    fun <T : ClusterItem> cluster(items: List<T>, zoom: Float): List<Cluster<T>> {
        val points = items.map { it.position.toWorldPoint(zoom) }
        val taken = BooleanArray(items.size)
        val clusters = ArrayList<Cluster<T>>()
        for (i in items.indices) {
            if (taken[i]) continue
            val members = items.indices.filter { j ->
                !taken[j] && abs(points[j].x - points[i].x) <= radiusDp && abs(points[j].y - points[i].y) <= radiusDp
            }
            members.forEach { taken[it] = true }
            clusters += Cluster(members.map { items[it] })
        }
        return clusters
    }

    private companion object {
        const val DEFAULT_RADIUS_DP = 40f
    }
}

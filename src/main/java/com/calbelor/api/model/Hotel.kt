package com.calbelor.api.model

/**
 * A hotel as the search API answers it. Distances are in metres.
 */
class Hotel(
    val id: Int,
    val name: String,
    val stars: Int,
    val rating: Double,
    val ratingReviewsCount: Int,
    val photoIds: List<Long>,
    val address: String,
    val city: City,
    val districts: List<District>,
    val location: Coordinates,
    val distanceToCenter: Int,
    val nearestPois: List<NearestPoi>,
    val priceGroup: Int?
) {

    /**
     * The nearest POI of each category with its distance.
     */
    val nearestPoisByCategory: Map<String, Pair<Poi, Int>>
        get() = nearestPois
            .groupBy { it.poi.category }
            .mapValues { (_, pois) -> pois.minByOrNull { it.distance }!!.let { it.poi to it.distance } }

    class City(val id: Int, val name: String)

    class District(val name: String)

    class NearestPoi(val poi: Poi, val distance: Int)
}

/*
 * Mutable best-prices query fields turned into the query-parameter map that
 * BestPricesService.getBestPrices takes.
 */
package ru.cyvatix.api.bestprices.params

/**
 * The query of a best-prices request.
 */
class BestPricesParams {

    var origin: String = ""

    /** The first departure date, yyyy-MM-dd. */
    var beginningDate: String = ""

    var tripClass: Int = 0
    var direct: Boolean = false
    var showToAffiliates: Boolean = false
    var quantity: Int = 0

    /**
     * Rebuilt on each read with all six keys, so unset fields go out as an empty string, 0 or
     * false.
     */
    val urlParams: Map<String, String>
        get() = mapOf(
            "origin" to origin,
            "beginning_date" to beginningDate,
            "trip_class" to tripClass.toString(),
            "direct" to direct.toString(),
            "show_to_affiliates" to showToAffiliates.toString(),
            "quantity" to quantity.toString()
        )
}

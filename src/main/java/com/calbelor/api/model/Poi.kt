package com.calbelor.api.model

/**
 * A point of interest near hotels, e.g. a metro station, an airport or a beach.
 */
class Poi(
    val id: Int,
    val category: String,
    val name: String,
    val location: Coordinates
)

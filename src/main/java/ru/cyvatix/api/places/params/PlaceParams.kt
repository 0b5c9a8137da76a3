package ru.cyvatix.api.places.params

/**
 * Looks a place up by its [code] among the given place [type]s, optionally only among searchable
 * places.
 */
class PlaceParams(
    val code: String,
    val type: Array<String>,
    val isOnlyInSearchable: Boolean
)

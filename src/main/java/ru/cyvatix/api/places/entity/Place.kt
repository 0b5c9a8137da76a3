package ru.cyvatix.api.places.entity

import ru.cyvatix.db.objects.DatabasePlaceData

/**
 * A place as the places API returns it: a city, airport or country with the keys it is found by.
 */
data class Place(
    val type: String,
    val code: String,
    val name: String?,
    val countryCode: String?,
    val cityCode: String?,
    val indexStrings: List<String>,
    val searchable: Boolean
) {
    fun toDatabasePlaceData() = DatabasePlaceData(
        type = type,
        code = code,
        name = name,
        countryCode = countryCode,
        cityCode = cityCode,
        indexStrings = indexStrings.joinToString(","),
        searchable = searchable
    )
}

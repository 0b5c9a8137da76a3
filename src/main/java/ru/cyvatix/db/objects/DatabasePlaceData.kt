package ru.cyvatix.db.objects

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ru.cyvatix.api.places.entity.Place

/**
 * A city, airport or country of the places table. [indexStrings] holds the comma-separated search
 * keys (names and codes) that the places search matches by prefix or fuzzily.
 */
@DatabaseTable(tableName = "places")
class DatabasePlaceData(
    @DatabaseField(columnName = "type", canBeNull = false, index = true)
    var type: String = "",
    @DatabaseField(columnName = "code", canBeNull = false, index = true)
    var code: String = "",
    @DatabaseField(columnName = "name")
    var name: String? = null,
    @DatabaseField(columnName = "country_code")
    var countryCode: String? = null,
    @DatabaseField(columnName = "city_code")
    var cityCode: String? = null,
    @DatabaseField(columnName = "index_strings", canBeNull = false)
    var indexStrings: String = "",
    @DatabaseField(columnName = "searchable")
    var searchable: Boolean = true
) {
    @DatabaseField(generatedId = true)
    var id: Long = 0

    fun toPlace() = Place(type, code, name, countryCode, cityCode, indexStrings.split(","), searchable)
}

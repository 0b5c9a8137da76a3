/*
 * Stores an airline's name under its IATA code, so that toAirlineData can rebuild the AirlineData.
 */
package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ru.cyvatix.core.search.`object`.AirlineData

/**
 * An airline the subscriptions know, stored under its IATA code.
 */
@DatabaseTable(tableName = "subscription_airlines")
class AirlinesSubscriptionDBData() {

    /**
     * The row key is generated and the airlineIata index is not unique, so one code can be stored
     * in more than one row.
     */
    @DatabaseField(generatedId = true)
    var dbId: Int = 0

    @DatabaseField(columnName = "airlineIata", canBeNull = false, index = true)
    var airlineIata: String = ""

    @DatabaseField(columnName = "name")
    var name: String = ""

    constructor(value: AirlineData, iata: String) : this() {
        airlineIata = iata
        name = value.name
    }

    fun toAirlineData() = AirlineData(name)
}

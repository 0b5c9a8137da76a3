package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A subscribed direction: its direction id and the hash of its search params.
 */
@DatabaseTable(tableName = "subscription_directions")
class DirectionSubscriptionDBModel(
    @DatabaseField(columnName = "direction_data_id", canBeNull = false, index = true)
    var directionId: String = "",
    @DatabaseField(columnName = "searchParamsHash", index = true)
    var searchParamsHash: String? = null
) {
    @DatabaseField(generatedId = true)
    var id: Int = 0
}

package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.objects.JsonPersister

/**
 * A subscribed direction: its direction id, its search params and their hash, and the lowest price
 * found (unified currency, all passengers) with its change at the last check.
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

    @DatabaseField(columnName = "search_params", persisterClass = JsonPersister::class)
    lateinit var parsedSearchParams: SearchParams

    @DatabaseField(columnName = "min_price")
    var minPrice: Long? = null

    @DatabaseField(columnName = "delta")
    var delta: Long? = null
}

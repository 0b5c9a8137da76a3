package ru.cyvatix.db.objects

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A finished search in the search history: its params (JSON), their hash, the cheapest price found
 * (unified currency) and when it ran (ms since the epoch).
 */
@DatabaseTable(tableName = "search_history")
class DbHistoryObject(
    @DatabaseField(columnName = "search_params_hash", index = true)
    var searchParamsHash: String = "",
    @DatabaseField(columnName = "search_params")
    var searchParams: String = "",
    @DatabaseField(columnName = "min_price")
    var minPrice: Long = 0,
    @DatabaseField(columnName = "search_time")
    var searchTime: Long = 0
) {
    @DatabaseField(generatedId = true)
    var id: Long = 0
}

package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A flexible subscription: any departure day from [dateFrom] to [dateTo] (yyyy-MM-dd), with the
 * lowest price per passenger found over those days and its change at the last check.
 */
@DatabaseTable(tableName = "subscription_flexible")
class FlexibleSubscriptionDBModel(
    @DatabaseField(columnName = "date_from", canBeNull = false)
    var dateFrom: String = "",
    @DatabaseField(columnName = "date_to", canBeNull = false)
    var dateTo: String = "",
    @DatabaseField(columnName = "price")
    var price: Long? = null,
    @DatabaseField(columnName = "price_delta")
    var priceDelta: Long? = null
) {
    @DatabaseField(generatedId = true)
    var id: Int = 0
}

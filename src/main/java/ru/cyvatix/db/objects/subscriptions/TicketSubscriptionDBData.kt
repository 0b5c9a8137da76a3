package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A subscribed ticket: its ticket id, the hash of the search it came from and the hash of its
 * proposal.
 */
@DatabaseTable(tableName = "subscription_tickets")
class TicketSubscriptionDBData(
    @DatabaseField(columnName = "ticket_data_id", canBeNull = false, index = true)
    var ticketId: String = "",
    @DatabaseField(columnName = "search_params_hash", index = true)
    var searchParamsHash: String? = null,
    @DatabaseField(columnName = "ticketHash")
    var ticketHash: String? = null
) {
    @DatabaseField(generatedId = true)
    var id: Long = 0
}

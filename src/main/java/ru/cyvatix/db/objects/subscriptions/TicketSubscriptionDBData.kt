package ru.cyvatix.db.objects.subscriptions

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.objects.JsonPersister

/**
 * A subscribed ticket: its ticket id, the hash of the search it came from and the hash of its
 * proposal, with the search and proposal themselves, the last known price (unified currency, all
 * passengers), its change at the last check, and whether the ticket has gone from the results.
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

    @DatabaseField(columnName = "search_params", persisterClass = JsonPersister::class)
    lateinit var searchParams: SearchParams

    @DatabaseField(columnName = "proposal", persisterClass = JsonPersister::class)
    lateinit var proposal: Proposal

    @DatabaseField(columnName = "price")
    var price: Long? = null

    @DatabaseField(columnName = "price_delta")
    var priceDelta: Long? = null

    @DatabaseField(columnName = "disappeared")
    var isDisappearedFromResults: Boolean = false

    /** The flight search of the last price check, which holds the ticket; not stored. */
    var searchId: String? = null
}

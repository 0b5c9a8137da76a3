/*
 * After a search finishes, flags each proposal whose sign matches the hash of a ticket subscribed
 * under the same search params hash.
 */
package ru.cyvatix.repositories.subscriptions

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.api.history.converters.HistoryItemConverter
import ru.cyvatix.core.search.`object`.SearchData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel

/** After a search, marks the proposals the user has subscribed to under these search params. */
@Singleton
class SubscriptionsUpdateRepository @Inject constructor(private val dbManager: CyvatixDbManager) {

    private val ticketsModel by lazy { SubscriptionsTicketDatabaseModel(dbManager) }

    fun updateAfterSearchFinished(searchData: SearchData, searchParams: SearchParams) {
        // A null result counts as no tickets, and tickets without a hash are dropped.
        val subscribed = ticketsModel.getTicketsBySearchParamsHash(HistoryItemConverter.hash(searchParams))
            .orEmpty()
            .mapNotNull { it.ticketHash }
            .toSet()
        // Every proposal is set, so one unsubscribed since an earlier search goes back to false,
        // and a search with no subscribed tickets clears all flags.
        searchData.proposals.forEach { it.isSubscribed = it.sign in subscribed }
    }
}

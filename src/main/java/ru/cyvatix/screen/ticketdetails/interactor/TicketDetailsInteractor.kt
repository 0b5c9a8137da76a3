/*
 * Builds the searched-ticket screen from the repository's current search data and manages that
 * ticket's subscription. Every lookup goes through searchData, which yields nothing once the
 * repository holds a search other than the one in params; proposal, gateLabel and the schedule
 * then fall back to null or the gate id. model joins segment rows, an optional schedule row and
 * agency rows in that order. subscribe and unsubscribe call the subscriptions server, then update
 * the local ticket and gate tables and the proposal's isSubscribed flag; they block, so the
 * presenter runs them on the io scheduler.
 */
package ru.cyvatix.screen.ticketdetails.interactor

import org.threeten.bp.LocalTime
import ru.cyvatix.api.history.converters.HistoryItemConverter
import ru.cyvatix.api.subscriptions.SubscriptionsService
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsGatesDatabaseModel
import ru.cyvatix.db.model.subscriptions_v3.SubscriptionsTicketDatabaseModel
import ru.cyvatix.db.objects.subscriptions.TicketSubscriptionDBData
import ru.cyvatix.repositories.searching.SearchDataRepository
import ru.cyvatix.repositories.searching.SearchParamsRepository
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsModel
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.model.adapteritem.SubscribeState
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem.ScheduleItemViewModel
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem.ScheduleItemViewModel.ItemState
import ru.cyvatix.utils.AppBuildInfo
import javax.inject.Inject

/**
 * A proposal of the last finished search: its details, its schedule among the search's proposals,
 * and its subscription on the subscriptions server and in the local tables.
 */
class TicketDetailsInteractor @Inject constructor(
    private val params: TicketDetailsParams,
    private val searchDataRepository: SearchDataRepository,
    private val searchParamsRepository: SearchParamsRepository,
    private val dbManager: CyvatixDbManager,
    private val subscriptionsService: SubscriptionsService,
    private val appBuildInfo: AppBuildInfo
) {

    /**
     * Lazy, so the table model is built only when a subscription is first looked up or changed.
     */
    private val tickets by lazy { SubscriptionsTicketDatabaseModel(dbManager) }

    /**
     * A search id other than params.searchId counts as no data, so a proposal from a newer search
     * is never shown in its place.
     */
    private fun searchData() = searchDataRepository.getSearchData()?.takeIf { it.searchId == params.searchId }

    /** The proposal with this sign, or null when the search it came from is gone. */
    fun proposal(sign: String): Proposal? = searchData()?.proposals?.firstOrNull { it.sign == sign }

    fun subscribeState(proposal: Proposal): SubscribeState {
        val searchParams = searchParamsRepository.getSearchParams()
        // Without search params there is nothing to subscribe with, so NOT_AVAILABLE; otherwise a
        // stored ticket whose proposal hash equals the sign means SUBSCRIBED.
        return when {
            searchParams == null -> SubscribeState.NOT_AVAILABLE
            tickets.getTicketByProposalHash(proposal.sign) != null -> SubscribeState.SUBSCRIBED
            else -> SubscribeState.NOT_SUBSCRIBED
        }
    }

    fun model(proposal: Proposal, subscribeState: SubscribeState): TicketDetailsModel {
        val data = searchData()
        // The schedule row is inserted only when schedule finds other times, between the segments
        // and the agencies.
        val items = TicketDetailsItems.segments(proposal) + listOfNotNull(schedule(proposal)) +
            TicketDetailsItems.agencies(proposal, data?.gatesInfo.orEmpty())
        return TicketDetailsModel(
            items,
            TicketDetailsItems.formatPrice(TicketDetailsItems.bestPrice(proposal)),
            subscribeState,
            appBuildInfo.sharingTicketsEnabled,
            TicketDetailsItems.title(proposal, data?.isComplexSearch == true)
        )
    }

    fun gateLabel(gateId: String): String = searchData()?.gatesInfo?.get(gateId)?.label ?: gateId

    /**
     * The proposals of the same carrier over the same airports and dates that differ only in the
     * first flight's departure time, by time; null when there is no other time.
     */
    private fun schedule(proposal: Proposal): TicketDetailsFlightsScheduleItem? {
        // The key joins the carrier, the first segment's airports and dates per flight, and the
        // later segments' flight numbers and dates; proposals match when only the first segment's
        // times or flight numbers differ.
        fun route(p: Proposal) = p.validatingCarrier + p.segments.first().flights.joinToString { it.departure + it.arrival + it.departureDate } +
            p.segments.drop(1).flatMap { it.flights }.joinToString { it.airline + it.number + it.departureDate }
        val key = route(proposal)
        // The given proposal matches its own key, so the list includes it and fewer than two
        // entries means there is no other time.
        val times = searchData()?.proposals.orEmpty().filter { route(it) == key }
            .sortedBy { it.segments.first().flights.first().departureMinutes }
        if (times.size < 2) return null
        // Signs passing the current filters; an empty filtered list is taken as no filtering, and
        // then no time is marked unavailable.
        val available = searchDataRepository.filteredProposals.map { it.sign }.toSet().takeIf { it.isNotEmpty() }
        val price = TicketDetailsItems.bestPrice(proposal)
        val items = times.map {
            // Compared in unified units: with the shown proposal at 12000, one at 11500 gives diff
            // −500 and LOW_PRICE, one at 12000 gives SAME_PRICE.
            val diff = TicketDetailsItems.bestPrice(it) - price
            val state = when {
                available != null && it.sign !in available -> ItemState.UNAVAILABLE
                diff < 0 -> ItemState.LOW_PRICE
                diff > 0 -> ItemState.HIGH_PRICE
                else -> ItemState.SAME_PRICE
            }
            // A zero diff is written with a plus; only a negative one gets the minus sign.
            val diffText = (if (diff < 0) "−" else "+") + TicketDetailsItems.formatPrice(Math.abs(diff))
            // LocalTime.parse throws unless departureTime is in ISO form, such as 09:35.
            ScheduleItemViewModel(it.sign, LocalTime.parse(it.segments.first().flights.first().departureTime), diffText, state)
        }
        // The index marks the shown proposal among the sorted times.
        return TicketDetailsFlightsScheduleItem(items, times.indexOf(proposal))
    }

    /** Subscribes on the server and stores the ticket, its search and its gates. */
    fun subscribe(proposal: Proposal) {
        // Throws when no search params are held; the presenter only subscribes from
        // NOT_SUBSCRIBED, which subscribeState gives only when params exist.
        val searchParams = checkNotNull(searchParamsRepository.getSearchParams())
        val price = TicketDetailsItems.bestPrice(proposal)
        // The server call comes first; if it throws, nothing is stored and the flag is unchanged.
        val id = subscriptionsService.subscribeTicket(proposal.sign, searchParams)
        // The stored proposal hash is the sign, which is what subscribeState and unsubscribe later
        // look tickets up by.
        tickets.add(TicketSubscriptionDBData(id, HistoryItemConverter.hash(searchParams), proposal.sign).apply {
            this.searchParams = searchParams
            this.proposal = proposal
            this.price = price
            // Starts with no change, so refresh on the subscribed screen measures later changes
            // against this price.
            priceDelta = 0
        })
        // Only gates that sell this proposal are copied, so the subscribed screen can label its
        // agencies without the search.
        SubscriptionsGatesDatabaseModel(dbManager).createOrUpdateAll(searchData()?.gatesInfo.orEmpty().filterKeys { it in proposal.terms })
        // Set on the proposal object itself, which other code holding the same proposal sees.
        proposal.isSubscribed = true
    }

    fun unsubscribe(proposal: Proposal) {
        // With no stored ticket for this sign the server is not asked, and only the flag is
        // cleared.
        tickets.getTicketByProposalHash(proposal.sign)?.let {
            subscriptionsService.unsubscribeTicket(it.ticketId)
            tickets.deleteById(it.ticketId)
        }
        proposal.isSubscribed = false
    }
}

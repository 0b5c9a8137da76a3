/*
 * Renders the list that SearchResultsItems.items builds. setItems replaces the whole list and
 * rebinds every row. The view type picks which holder is inflated, and binding casts the holder to
 * match the item. Suggestion taps go to the given listener, ticket taps to onTicketClick.
 */
package ru.cyvatix.screen.results.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_result_ticket.*
import ru.cyvatix.base.R
import ru.cyvatix.core.search.`object`.Proposal
import ru.cyvatix.screen.results.view.ResultSegmentItemView
import ru.cyvatix.screen.results.viewmodel.ResultItem
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel
import ru.cyvatix.screen.ticketdetails.interactor.TicketDetailsItems

/**
 * The results list: the direct-flight suggestions block, then the tickets with their price, carrier,
 * and each segment's times and stops. A tap on a ticket opens it.
 */
class ResultsAdapter(
    private val suggestionListener: DirectFlightsSuggestionItemsAdapter.OnSuggestionItemClickListener,
    private val onTicketClick: (Proposal) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<ResultItem> = emptyList()
    // the suggestion cards' schedule cells are shared between the cards
    private val scheduleViewPool = RecyclerView.RecycledViewPool()

    fun setItems(items: List<ResultItem>) {
        this.items = items
        // Every row is rebound; nothing is diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The sealed class makes this when exhaustive; types 0 and 1 pick the holder in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ResultItem.DirectFlightsSuggestionViewModel -> TYPE_SUGGESTIONS
        is ResultItem.TicketViewModel -> TYPE_TICKET
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SUGGESTIONS) {
            // The suggestions layout's root must itself be a RecyclerView, or this cast throws.
            SuggestionsHolder(inflater.inflate(R.layout.item_result_direct_flights_suggestions, parent, false) as RecyclerView)
        } else {
            TicketHolder(inflater.inflate(R.layout.item_result_ticket, parent, false))
        }
    }

    /**
     * The cast holds because the holder was created for this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = items[position]) {
        is ResultItem.DirectFlightsSuggestionViewModel -> (holder as SuggestionsHolder).bind(item)
        is ResultItem.TicketViewModel -> (holder as TicketHolder).bind(item)
    }

    private inner class SuggestionsHolder(private val list: RecyclerView) : RecyclerView.ViewHolder(list) {

        init {
            // The horizontal layout manager is set once per holder; only the adapter changes on
            // bind.
            list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        }

        fun bind(item: ResultItem.DirectFlightsSuggestionViewModel) {
            // Each bind makes a new inner adapter, which shares the outer pool so schedule cells
            // are reused across cards.
            list.adapter = DirectFlightsSuggestionItemsAdapter(suggestionListener, item.items, true, scheduleViewPool)
        }
    }

    /**
     * LayoutContainer lets the synthetic view names below be looked up in containerView.
     */
    private inner class TicketHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: ResultItem.TicketViewModel) {
            result_price.text = TicketDetailsItems.formatPrice(item.proposal.totalPriceWithFilters)
            result_carrier.text = item.carrier
            // Holders are reused, so the previous ticket's segment views are cleared before this
            // ticket's are added.
            result_segments.removeAllViews()
            item.proposal.segments.forEach { segment ->
                result_segments.addView(ResultSegmentItemView(containerView.context).apply { setData(SegmentViewModel(segment)) })
            }
            // The listener is set on every bind so a reused card opens its current ticket.
            containerView.setOnClickListener { onTicketClick(item.proposal) }
        }
    }

    private companion object {
        const val TYPE_SUGGESTIONS = 0
        const val TYPE_TICKET = 1
    }
}

/*
 * Shows subscription tickets as rows in a RecyclerView list of AllSubscriptionsListItem, built on
 * the adapter delegates library. The delegate claims SubscriptionsTicket items, inflates the row
 * layout and passes each ticket to its inner ViewHolder. A full bind draws everything: click
 * handlers, actuality state, badge, price, dates, airline logo, segments and footer status. A
 * payload bind redraws only the handlers, actuality, badge, price and footer. The three callback
 * lambdas belong to the delegate and are shared by every holder through the inner class.
 */
package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_subscription_ticket.*

import ru.cyvatix.base.R
import ru.cyvatix.core.utils.extractFlightMetas
import ru.cyvatix.screen.results.view.ResultSegmentItemView
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel
import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem
import ru.cyvatix.screen.subscriptionsall.model.items.SubscriptionsTicket

/**
 * Each callback receives the ticket captured by the most recent bind or update of the row that was
 * clicked.
 */
class SubscriptionTicketAdapterDelegate(
    private val ticketClickListener: (ticket: SubscriptionsTicket) -> Unit,
    private val removeTicketClickListener: (ticket: SubscriptionsTicket) -> Unit,
    private val updateTicketClickListener: (ticket: SubscriptionsTicket) -> Unit
) : AbsListItemAdapterDelegate<SubscriptionsTicket, AllSubscriptionsListItem, SubscriptionTicketAdapterDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root's layout params are resolved against it.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_subscription_ticket, parent, false)
        return ViewHolder(view)
    }

    /**
     * Matches on type alone; position and the surrounding list are ignored, and items that are not
     * SubscriptionsTicket fall to other delegates.
     */
    override fun isForViewType(item: AllSubscriptionsListItem, items: List<AllSubscriptionsListItem>, position: Int): Boolean {
        return item is SubscriptionsTicket
    }

    /**
     * In the payload branch the item argument is unused and only the first payload is read. It
     * must be a SubscriptionsTicket, or the cast throws.
     */
    override fun onBindViewHolder(item: SubscriptionsTicket, holder: ViewHolder, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bind(item)
        } else {
            // Partial update: the payload carries the changed ticket
            holder.update(payloads[0] as SubscriptionsTicket)
        }
    }

    /**
     * Inner so it can reach the delegate's listeners. LayoutContainer lets the synthetic accessors
     * such as content and btnRemove resolve against containerView.
     */
    inner class ViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(item: SubscriptionsTicket) {
            // Listeners are set again on every bind, so a recycled holder never reports the ticket
            // it showed before.
            content.setOnClickListener { ticketClickListener(item) }
            btnRemove.setOnClickListener { removeTicketClickListener(item) }
            btnUpdate.setOnClickListener { updateTicketClickListener(item) }

            // All seven views receive one flag, so the price, logo, dates, segments and divider
            // always switch appearance together.
            SubscriptionsViewUtils.setupActuality(
                listOf(
                    priceProgress,
                    ticketPrice,
                    ticketPriceDiff,
                    ticketAirlineLogo,
                    subscriptionDates,
                    segmentsContainer,
                    bottomDivider
                ),
                shouldShowAsActual(item)
            )
            setupBadge(item)
            // The passenger count is passed together with the price and delta, and the status also
            // goes to the progress view handling.
            SubscriptionsViewUtils.setupPrice(
                ticketPrice,
                ticketPriceUnknown,
                ticketPriceDiff,
                item.ticketDbModel.price,
                item.ticketDbModel.priceDelta,
                item.ticketDbModel.searchParams.passengers.passengersCount,
                priceProgress,
                item.status
            )
            SubscriptionsViewUtils.setupDates(
                subscriptionDates,
                item.ticketDbModel.searchParams.segments.map { it.date },
                item.ticketDbModel.searchParams.passengers.passengersCount
            )
            ticketAirlineLogo.setData(item.ticketDbModel.proposal.extractFlightMetas(), true)
            // Segment views are rebuilt on every full bind rather than reused.
            setSegments(item.segmentViewModels)
            subscriptionFooter.setStatus(item.status)
        }

        /**
         * Unlike bind, this leaves dates, airline logo and segments as the last full bind drew
         * them. A payload ticket whose dates or segments differ will not show those changes.
         */
        fun update(item: SubscriptionsTicket) {
            content.setOnClickListener { ticketClickListener(item) }
            btnRemove.setOnClickListener { removeTicketClickListener(item) }
            btnUpdate.setOnClickListener { updateTicketClickListener(item) }

            SubscriptionsViewUtils.setupActuality(
                listOf(
                    priceProgress,
                    ticketPrice,
                    ticketPriceDiff,
                    ticketAirlineLogo,
                    subscriptionDates,
                    segmentsContainer,
                    bottomDivider
                ),
                shouldShowAsActual(item)
            )
            setupBadge(item)
            SubscriptionsViewUtils.setupPrice(
                ticketPrice,
                ticketPriceUnknown,
                ticketPriceDiff,
                item.ticketDbModel.price,
                item.ticketDbModel.priceDelta,
                item.ticketDbModel.searchParams.passengers.passengersCount,
                priceProgress,
                item.status
            )
            subscriptionFooter.setStatus(item.status)
        }

        /**
         * Example: isActual true but isDisappearedFromResults true gives false, so a vanished
         * ticket is shown as not actual.
         */
        fun shouldShowAsActual(item: SubscriptionsTicket) =
            item.isActual && !item.ticketDbModel.isDisappearedFromResults

        /**
         * The badge depends only on disappearance: red with the sold text when the ticket has
         * disappeared, blue with the plain text otherwise, whatever isActual says.
         */
        fun setupBadge(ticket: SubscriptionsTicket) {
            val ticketSold = ticket.ticketDbModel.isDisappearedFromResults
            val badgeColor = if (ticketSold) {
                R.color.red_FF4056
            } else {
                R.color.blue_33B8FF
            }
            val badgeText = if (ticketSold) {
                R.string.subscription_badge_ticket_sold
            } else {
                R.string.subscription_badge_ticket
            }

            ticketBadge.backgroundTintList = ContextCompat.getColorStateList(ticketBadge.context, badgeColor)
            ticketBadge.text = ticketBadge.context.getString(badgeText)
        }

        fun setSegments(segments: List<SegmentViewModel>) {
            // Clearing first stops a recycled row from piling segment views on top of the old
            // ones. An empty list leaves the container empty.
            segmentsContainer.removeAllViews()
            segments.forEachIndexed { index, segmentViewModel ->
                val segmentView = ResultSegmentItemView(itemView.context)
                // Only gaps between segments get spacing. For three segments the top margins are
                // 0, d and d, where d is results_margin_between_segments in pixels.
                val margin = if (index == 0) {
                    0
                } else {
                    segmentView.resources.getDimensionPixelSize(R.dimen.results_margin_between_segments)
                }
                val lp = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = margin
                }
                segmentView.layoutParams = lp
                segmentView.setData(segmentViewModel)
                segmentsContainer.addView(segmentView)
            }
        }
    }
}

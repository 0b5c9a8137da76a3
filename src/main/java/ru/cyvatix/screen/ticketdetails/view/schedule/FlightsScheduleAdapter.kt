/*
 * Renders a strip of flight-schedule cards, each with a time and a label, where at most one
 * position is shown as selected. The caller assigns items and selectedPosition directly. bind
 * compares the holder's adapter position with selectedPosition and derives the card shape, tint,
 * margin, elevation, colours and label text from that and the item state. A tap only reports the
 * item id through onItemClick. The adapter never changes selectedPosition itself, so the caller
 * must update it and refresh the list for the highlight to move.
 */
package ru.cyvatix.screen.ticketdetails.view.schedule

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cyvatix.common.ui.util.getColor
import cyvatix.common.ui.util.getString

import com.calbelor.ui.utils.kotlin.isRtl
import com.ixdelia.utils.kotlin.format

import kotlinx.android.extensions.LayoutContainer

import ru.cyvatix.base.R
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem.ScheduleItemViewModel

class FlightsScheduleAdapter(
    val onItemClick: (selectedItemId: String) -> Unit,
) : RecyclerView.Adapter<FlightsScheduleAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter; the caller has to trigger a refresh.
     */
    var items: List<TicketDetailsFlightsScheduleItem.ScheduleItemViewModel> = emptyList()
    /**
     * NO_POSITION equals no real adapter position, so by default no card is highlighted.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ticket_details_flights_schedule_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(
        override val containerView: View,
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        val selectedMargin: Int = itemView.resources.getDimensionPixelSize(R.dimen.ticket_schedule_selected_margin)
        val defaultElevation: Float = itemView.resources.getDimensionPixelSize(R.dimen.card_view_elevation).toFloat()
        /**
         * Start and end shapes swap under right-to-left layout, so the rounded outer corners stay
         * at the visual ends of the strip.
         */
        val startBackgroundRes: Int = if (itemView.isRtl) R.drawable.bg_card_default_right else R.drawable.bg_card_default_left
        val endBackgroundRes: Int = if (itemView.isRtl) R.drawable.bg_card_default_left else R.drawable.bg_card_default_right

        fun bind(item: TicketDetailsFlightsScheduleItem.ScheduleItemViewModel) {

            // Every property below is set on both branches, because holders are reused and would
            // otherwise keep a previous card's look.
            val isSelected = adapterPosition == selectedPosition
            val marginSize = if (isSelected) selectedMargin else 0
            // With three unselected items, position 0 gets the start shape, 1 the middle shape and
            // 2 the end shape. A selected card or a lone item always gets the single shape.
            val itemBackgroundRes = when {
                isSelected -> R.drawable.bg_card_default_single
                itemCount == 1 -> R.drawable.bg_card_default_single
                adapterPosition == 0 -> startBackgroundRes
                adapterPosition == itemCount - 1 -> endBackgroundRes
                else -> R.drawable.bg_card_default_middle
            }
            val itemBackgroundTint = if (isSelected) {
                R.color.ticket_details_schedule_item_accent_background
            } else {
                R.color.result_item_background
            }
            // Selection overrides the item state, so a selected unavailable flight still gets the
            // selected time colour.
            val timeColor = when {
                isSelected -> R.color.ticket_details_schedule_item_selected_time
                item.state == ScheduleItemViewModel.ItemState.UNAVAILABLE -> R.color.ticket_details_schedule_item_unavailable
                else -> R.color.text_primary
            }
            // Label priority is selected, then unavailable, then same price. Any other state shows
            // the item's priceDiff text.
            val labelText = when {
                isSelected -> itemView.getString(R.string.ticket_details_schedule_item_selected)
                item.state == ScheduleItemViewModel.ItemState.UNAVAILABLE -> itemView.getString(R.string.ticket_details_schedule_item_unavailable)
                item.state == ScheduleItemViewModel.ItemState.SAME_PRICE -> itemView.getString(R.string.ticket_details_schedule_item_same_price)
                else -> item.priceDiff
            }
            // LOW_PRICE and HIGH_PRICE only change the colour here. Every remaining state,
            // including SAME_PRICE, falls through to the same-price colour.
            val labelColor = when {
                isSelected -> R.color.ticket_details_schedule_item_selected_label
                item.state == ScheduleItemViewModel.ItemState.UNAVAILABLE -> R.color.ticket_details_schedule_item_unavailable
                item.state == ScheduleItemViewModel.ItemState.LOW_PRICE -> R.color.ticket_details_schedule_item_price_low
                item.state == ScheduleItemViewModel.ItemState.HIGH_PRICE -> R.color.ticket_details_schedule_item_price_high
                else -> R.color.ticket_details_schedule_item_price_same
            }

            itemView.setBackgroundResource(itemBackgroundRes)
            itemView.backgroundTintList = ColorStateList.valueOf(itemView.getColor(itemBackgroundTint))
            // The margin is reassigned on every bind, so a recycled card that was selected drops
            // back to zero.
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            params.setMargins(
                marginSize, marginSize, marginSize, marginSize
            )
            itemView.layoutParams = params
            // Lifts the selected card one unit above the rest, e.g. a 4 px card elevation becomes
            // 5.
            itemView.elevation = if (isSelected) defaultElevation + 1 else defaultElevation

            // The listener is replaced on each bind so it always reports the id of the item
            // currently shown.
            itemView.setOnClickListener { onItemClick(item.id) }

            val flightTime = containerView.findViewById<TextView>(R.id.flightTime)
            val priceDiff = containerView.findViewById<TextView>(R.id.priceDiff)
            flightTime.text = item.time.format()
            flightTime.setTextColor(itemView.getColor(timeColor))
            priceDiff.text = labelText
            priceDiff.setTextColor(itemView.getColor(labelColor))
        }
    }
}

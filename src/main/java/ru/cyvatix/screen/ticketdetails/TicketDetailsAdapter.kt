/*
 * Turns a list of sealed TicketDetailsItem rows into three kinds of views: segment summaries with
 * flight lines and stop hints, a horizontal schedule of departure times, and agency rows with
 * prices. setItems replaces the whole list and redraws every row. getItemViewType maps each row's
 * subclass to a type number, onCreateViewHolder inflates the matching layout, and each holder
 * casts the row back in bind. Taps go to the TicketDetailsListener given to the constructor, which
 * both presenters implement.
 */
package ru.cyvatix.screen.ticketdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyvatix.base.R
import ru.cyvatix.screen.results.view.ResultSegmentItemView
import ru.cyvatix.screen.ticketdetails.banner.MediaBannerWebPageLoader
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsAgencyItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsFlightsScheduleItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsItem
import ru.cyvatix.screen.ticketdetails.model.adapteritem.TicketDetailsSegmentItem
import ru.cyvatix.screen.ticketdetails.view.schedule.FlightsScheduleAdapter

/**
 * The ticket details list: segments with their flights and a hint for each stop, the schedule of the
 * first flight and the agencies with their prices. Media banners would come through [mediaBannerWebPageLoader].
 */
class TicketDetailsAdapter(
    private val listener: TicketDetailsListener,
    private val mediaBannerWebPageLoader: MediaBannerWebPageLoader
) : RecyclerView.Adapter<TicketDetailsAdapter.ViewHolder>() {

    /**
     * Replaced as a whole by setItems and never changed in place; empty until the first update.
     */
    private var items: List<TicketDetailsItem> = emptyList()

    fun setItems(items: List<TicketDetailsItem>) {
        this.items = items
        // Nothing is diffed: every row is rebound, so segment lines and the schedule are rebuilt
        // on each update.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The when is exhaustive over the sealed class, so a new TicketDetailsItem subclass will not
     * compile until it gets a type here and a holder below.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is TicketDetailsSegmentItem -> TYPE_SEGMENT
        is TicketDetailsFlightsScheduleItem -> TYPE_SCHEDULE
        is TicketDetailsAgencyItem -> TYPE_AGENCY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than segment or schedule gets the agency layout, so these constants must
        // stay in step with getItemViewType.
        return when (viewType) {
            TYPE_SEGMENT -> SegmentHolder(inflater.inflate(R.layout.item_ticket_details_segment, parent, false))
            TYPE_SCHEDULE -> ScheduleHolder(inflater.inflate(R.layout.item_ticket_details_schedule, parent, false))
            else -> AgencyHolder(inflater.inflate(R.layout.item_ticket_details_agency, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    /**
     * Each holder casts the row it is given to its own item class, and the cast throws if a row
     * ever reaches a holder of another view type.
     */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: TicketDetailsItem)
    }

    private inner class SegmentHolder(view: View) : ViewHolder(view) {
        /**
         * Built in code and inserted first into the inflated root, which therefore must be a
         * LinearLayout; it is made once per holder and reused across binds.
         */
        private val summary = ResultSegmentItemView(view.context).also { (view as LinearLayout).addView(it, 0) }
        private val flights = view.findViewById<LinearLayout>(R.id.segmentFlights)

        override fun bind(item: TicketDetailsItem) {
            item as TicketDetailsSegmentItem
            summary.setData(item.segment)
            // Holders are recycled between positions, so the lines of the row shown before are
            // cleared first.
            flights.removeAllViews()
            item.flights.forEach { line -> flights.addView(TextView(flights.context).apply { text = line }) }
            // a stop's hint: tapping it tells more about changing planes there
            item.segment.stops.forEach { stop ->
                flights.addView(TextView(flights.context).apply {
                    text = context.getString(R.string.ticket_details_stop_hint, stop)
                    setTextColor(ContextCompat.getColor(context, R.color.ticket_details_accent))
                    // The stop value fills the placeholder in both the visible hint and the tapped
                    // message, and is also passed on as the iata argument.
                    setOnClickListener { listener.onHintClicked(context.getString(R.string.ticket_details_stop_hint_message, stop), stop) }
                })
            }
        }
    }

    private inner class ScheduleHolder(view: View) : ViewHolder(view) {
        /**
         * Each tapped time reports its id, which is a proposal sign, to the listener.
         */
        private val schedule = FlightsScheduleAdapter { listener.onScheduleItemClicked(it) }

        init {
            // The inner list is wired once per holder, so bind only swaps its data.
            view.findViewById<RecyclerView>(R.id.rvSchedule).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = schedule
            }
        }

        override fun bind(item: TicketDetailsItem) {
            item as TicketDetailsFlightsScheduleItem
            // Items and selected position are both set before the single notifyDataSetChanged, so
            // the inner list redraws with both at once.
            schedule.items = item.items
            schedule.selectedPosition = item.selectedPosition
            schedule.notifyDataSetChanged()
        }
    }

    private inner class AgencyHolder(view: View) : ViewHolder(view) {
        private val name = view.findViewById<TextView>(R.id.agencyName)
        private val price = view.findViewById<TextView>(R.id.agencyPrice)

        override fun bind(item: TicketDetailsItem) {
            item as TicketDetailsAgencyItem
            name.text = item.name
            price.text = item.price
            // Set on every bind because a recycled row may now show another agency.
            itemView.setOnClickListener { listener.onAgencyClicked(item.gateId) }
        }
    }

    /**
     * The numbers only have to be distinct from each other; they are not stored anywhere.
     */
    private companion object {
        const val TYPE_SEGMENT = 0
        const val TYPE_SCHEDULE = 1
        const val TYPE_AGENCY = 2
    }
}

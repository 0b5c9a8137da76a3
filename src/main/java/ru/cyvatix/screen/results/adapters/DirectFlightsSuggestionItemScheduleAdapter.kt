/*
 * Binds a fixed list of schedule entries to rows of departure and return times, one row per entry.
 * onCreateViewHolder inflates the row layout and onBindViewHolder hands the entry at that position
 * to ViewHolder.bind, which sets both time labels from it. Every row reports the one constant view
 * type.
 */
package ru.cyvatix.screen.results.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdelia.utils.kotlin.format
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_result_direct_flights_schedule.*
import ru.cyvatix.base.R
import ru.cyvatix.screen.results.viewmodel.ResultItem.DirectFlightsSuggestionViewModel.SuggestionItemViewModel

class DirectFlightsSuggestionItemScheduleAdapter(
        private val items: List<SuggestionItemViewModel.ScheduleViewModel>
) : RecyclerView.Adapter<DirectFlightsSuggestionItemScheduleAdapter.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(
                R.layout.item_result_direct_flights_schedule,
                parent,
                false
        )
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ViewHolder(
            override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(schedule: SuggestionItemViewModel.ScheduleViewModel) {
            with(containerView) {
                // A missing departure time hides the label but keeps its space, so rows stay
                // aligned; a missing return time collapses its label entirely.
                departureTime.visibility = if (schedule.departureTime != null) View.VISIBLE else View.INVISIBLE
                departureTime.text = schedule.departureTime?.format()
                returnTime.visibility = if (schedule.returnTime != null) View.VISIBLE else View.GONE
                returnTime.text = schedule.returnTime?.format()
            }
        }
    }

    /**
     * The type is constant because there is one row layout; RecycledViewPool keys holders by view
     * type, so a value distinct from the outer card adapter's 10001 keeps the two kinds of holder
     * apart if they ever share a pool.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE
}

private const val VIEW_TYPE = 10002

/*
 * Flattens titled groups into one row list. An Int row is a title's string resource and a
 * DestinationItem row is a place, and the runtime type of each row chooses its view type and
 * binding. Both setData overloads feed show, which drops empty groups and rebuilds the whole list.
 * Holders keep no state, so each bind looks up the text views again and sets a fresh click
 * listener.
 */
package com.calbelor.ui.screen.searchform.nested.destination

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.core.R
import com.jakewharton.rxrelay2.PublishRelay

/**
 * Groups of destinations, each under its title; empty groups are left out. A tap on a destination
 * is pushed into [actions].
 */
class DestinationPickerAdapter(
    private val actions: PublishRelay<DestinationPickerView.ViewAction>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // a group title (string resource) or a destination
    private var rows: List<Any> = emptyList()

    fun setData(history: List<DestinationItem>, locations: List<DestinationItem>) {
        show(R.string.hl_dp_group_title_history to history, R.string.hl_dp_group_title_local to locations)
    }

    fun setData(
        cities: List<DestinationItem>,
        hotels: List<DestinationItem>,
        airports: List<DestinationItem>,
        pois: List<DestinationItem>
    ) {
        show(
            R.string.hl_dp_group_title_cities to cities,
            R.string.hl_dp_group_title_hotels to hotels,
            R.string.hl_dp_group_title_airports to airports,
            R.string.hl_dp_group_title_pois to pois
        )
    }

    private fun show(vararg groups: Pair<Int, List<DestinationItem>>) {
        // For example, a history of two and no local cities gives three rows: one title, then two
        // items. With every group empty, the list is empty.
        rows = groups.filter { it.second.isNotEmpty() }.flatMap { (title, items) -> listOf<Any>(title) + items }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Titles are stored as Int resource ids, so this type check alone tells them apart from
     * destinations.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Int) TYPE_TITLE else TYPE_DESTINATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_TITLE) R.layout.hl_item_destination_group else R.layout.hl_item_destination
        // An anonymous holder is enough because binding works directly on itemView.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A row of any other type would stay unbound, but show produces only these two types.
        when (val row = rows[position]) {
            is Int -> bindTitle(holder.itemView as TextView, row)
            is DestinationItem -> bindDestination(holder.itemView, row)
        }
    }

    private fun bindTitle(view: TextView, @StringRes title: Int) {
        view.setText(title)
    }

    private fun bindDestination(view: View, item: DestinationItem) {
        view.findViewById<TextView>(R.id.destinationName).text = item.name
        // a city needs no city under its name
        view.findViewById<TextView>(R.id.destinationCity).run {
            text = item.city
            // Visibility is set both ways because a recycled view may have been bound to a city
            // before.
            visibility = if (item.kind == DestinationItem.Kind.CITY) View.GONE else View.VISIBLE
        }
        // This replaces any earlier listener, so a recycled row reports only its current item.
        view.setOnClickListener { actions.accept(DestinationPickerView.ViewAction.ItemClicked(item)) }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_DESTINATION = 1
    }
}

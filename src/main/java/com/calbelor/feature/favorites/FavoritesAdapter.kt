/*
 * Adapter for the favourites grid with two view types: a progress bar for the loading row and a
 * centred text for every other row. City cells show a plural label with the city name and hotel
 * count, and report taps through observeClicks. Any other item shows the empty-list text.
 * isFullSpan tells a grid layout to stretch every non-city row across all columns.
 */
package com.calbelor.feature.favorites

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * The favourites grid: a loading row, an empty-list tip or one cell per city.
 */
class FavoritesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<FavoritesItem> = emptyList()
    private val clicks = PublishRelay.create<FavoritesItem.City>()

    fun isFullSpan(position: Int): Boolean = items[position] !is FavoritesItem.City

    fun bindToLoading() = bindTo(listOf(FavoritesItem.Loading))

    fun bindTo(items: List<FavoritesItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun observeClicks(): Observable<FavoritesItem.City> = clicks.hide()

    override fun getItemCount(): Int = items.size

    /**
     * 0 for the loading row and 1 for any text row; onCreateViewHolder relies on these two values.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is FavoritesItem.Loading) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) ProgressBar(parent.context) else TextView(parent.context).apply { gravity = Gravity.CENTER }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row is a ProgressBar with nothing to bind.
        val text = holder.itemView as? TextView ?: return
        when (val item = items[position]) {
            is FavoritesItem.City -> {
                text.text = text.resources.getQuantityString(R.plurals.hl_fav_city, item.hotelsCount, item.city.name, item.hotelsCount)
                // The listener is set or cleared on every bind because text views are reused
                // between rows.
                text.setOnClickListener { clicks.accept(item) }
            }
            else -> {
                text.setText(R.string.hl_fav_empty)
                text.setOnClickListener(null)
            }
        }
    }
}

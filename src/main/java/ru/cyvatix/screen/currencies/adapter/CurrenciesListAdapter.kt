/*
 * Shows currencies as rows of code, name and a mark on the chosen one, and passes a tapped row's
 * item to onClick.
 */
package ru.cyvatix.screen.currencies.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_currency.view.*
import ru.cyvatix.base.R
import ru.cyvatix.screen.currencies.CurrencyListItem

class CurrenciesListAdapter(
    private val onClick: (CurrencyListItem) -> Unit
) : RecyclerView.Adapter<CurrenciesListAdapter.ViewHolder>() {

    private var items: List<CurrencyListItem> = emptyList()

    fun setItems(items: List<CurrencyListItem>) {
        this.items = items
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * With attachToRoot false, RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_currency, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.itemView) {
            tvCurrencyCode.text = item.code
            tvCurrencyName.text = item.name
            vSelected.isVisible = item.isSelected
            // The listener captures this item, so a recycled row reports the item it was last
            // bound to.
            setOnClickListener { onClick(item) }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

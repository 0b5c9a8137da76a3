package com.calbelor.ui.view.hotel

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.calbelor.ui.view.recycler.ItemView

object HotelListItemDelegate {

    /**
     * The card a hotel list shows for one hotel. Cards bind with payloads only; a plain bind is one
     * without payloads.
     */
    abstract class HotelListCardView(
        context: Context,
        attrs: AttributeSet?
    ) : CardView(context, attrs), ItemView<HotelListItemViewModel> {

        override fun bindTo(model: HotelListItemViewModel) {
            bindTo(model, emptyList())
        }

        abstract override fun bindTo(model: HotelListItemViewModel, payloads: List<Any>)
    }
}

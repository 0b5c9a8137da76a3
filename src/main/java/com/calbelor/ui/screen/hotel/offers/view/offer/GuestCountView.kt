package com.calbelor.ui.screen.hotel.offers.view.offer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calbelor.core.R

/**
 * The number of guests an offer is for, a badge in front of the room name.
 */
class GuestCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun bindTo(adults: Int, kids: Int) {
        val guests = adults + kids
        text = resources.getQuantityString(R.plurals.hl_guests_count, guests, guests)
    }
}

package com.calbelor.ui.view.hotel.item

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calbelor.ui.view.hotel.R
import cyvatix.common.ui.util.getColor

/**
 * How expensive a hotel is when its prices are unknown: four currency signs, those past the price
 * group dimmed, e.g. "$$" of "$$$$" for group 2.
 */
class PriceGroupView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun bindTo(priceGroup: Int, currencySign: String) {
        val group = priceGroup.coerceIn(0, MAX_PRICE_GROUP)
        val signs = currencySign.repeat(MAX_PRICE_GROUP)
        text = SpannableString(signs).apply {
            setSpan(
                ForegroundColorSpan(getColor(R.color.hl_price_group_dimmed)),
                group * currencySign.length,
                signs.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private companion object {
        const val MAX_PRICE_GROUP = 4
    }
}

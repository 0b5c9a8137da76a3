package ru.cyvatix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ru.cyvatix.base.R
import ru.cyvatix.core.search.`object`.Flight

/** The carriers of some flights in a row, each as its IATA code on a placeholder logo shape. */
class CarrierLogosView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** With [distinct], a carrier that flies several of the flights is shown once. */
    fun setData(flights: List<Flight>, distinct: Boolean) {
        removeAllViews()
        val carriers = flights.map { it.airline }
        (if (distinct) carriers.distinct() else carriers).forEach { carrier ->
            addView(TextView(context).apply {
                text = carrier
                setBackgroundResource(R.drawable.bg_carrier_logo)
            })
        }
    }
}

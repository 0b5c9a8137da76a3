package com.calbelor.ui.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calbelor.core.R

/**
 * One option chip of an offer (meals, cancellation), green when the option is a plus.
 */
class OptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun bindTo(model: OptionModel) {
        text = model.title
        setTextColor(ContextCompat.getColor(context, if (model.included) R.color.hl_option_included else R.color.hl_option_excluded))
    }

    companion object {
        fun create(parent: ViewGroup): OptionView =
            LayoutInflater.from(parent.context).inflate(R.layout.hl_view_option, parent, false) as OptionView
    }
}

/**
 * @param included the option adds to the offer (a meal, free cancellation), else it names what is missing.
 */
data class OptionModel(val title: String, val included: Boolean)

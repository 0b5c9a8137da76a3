/*
 * Gives every compound drawable of a text view one colour filter, so they all show a single
 * colour.
 */
package com.calbelor.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A text view whose compound drawables can be tinted in one colour.
 */
class TintedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    fun setCompoundDrawablesTint(@ColorInt color: Int) {
        // The relative drawables are start, top, end and bottom; filterNotNull skips the sides
        // with no drawable.
        compoundDrawablesRelative.filterNotNull().forEach {
            // mutate() gives this drawable its own state, so the filter doesn't reach other views
            // sharing it. SRC_IN keeps the drawable's shape and paints it in the one colour.
            it.mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}

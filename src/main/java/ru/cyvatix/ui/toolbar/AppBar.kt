package ru.cyvatix.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bar at the top of a screen: its toolbar and the screen's header buttons, stacked.
 */
class AppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}

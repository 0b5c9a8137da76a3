package ru.cyvatix.screen.ticketdetails.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A schedule cell. It takes the locale's layout direction as it is made, so the adapter can pick the
 * cell's mirrored background before the cell is attached to its list.
 */
class ScheduleItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        layoutDirection = LAYOUT_DIRECTION_LOCALE
    }
}

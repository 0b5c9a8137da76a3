package com.calbelor.ui.view.hotel.item

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A hotel's star category as a row of stars.
 */
class StarsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setNumStars(numStars: Int) {
        text = STAR.repeat(numStars)
    }

    private companion object {
        const val STAR = "★"
    }
}

package com.calbelor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text view that shrinks its text size, down to half the size it was given, until the
 * text fits its width.
 */
class AutoResizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val maxTextSize = textSize
    private val minTextSize = textSize / 2

    init {
        maxLines = 1
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        fit(width)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) fit(w)
    }

    private fun fit(viewWidth: Int) {
        val available = viewWidth - compoundPaddingLeft - compoundPaddingRight
        // zero while the view is not laid out (also during construction, before the sizes are set)
        if (available <= 0) return
        val measure = paint.apply { textSize = maxTextSize }
        var size = maxTextSize
        while (size > minTextSize && measure.measureText(text, 0, text.length) > available) {
            size -= 1f
            measure.textSize = size
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}

/*
 * A checkable label chip that inflates a layout holding a CheckedTextView and applies XML
 * attributes for background, text colour, text, checked state, ellipsizing and click filtering.
 * Its checked flag is exposed to drawables as state_checked through the drawable state. Property
 * delegates push text, drawable and ellipsize changes straight to the inner text view. Layout
 * change animations are created in a posted callback, have CHANGING turned off on attach, and get
 * it turned back on after each text change. Clicks come out as an Observable that can drop them
 * while the view is unchecked.
 */
package com.calbelor.ui.screen.filters.widget

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.calbelor.core.R
import com.calbelor.ui.utils.kotlin.singleClicks
import io.reactivex.Observable
import kotlin.properties.Delegates

class FilterLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private var checkedState = false

    /**
     * Each assignment sets the text at once, then turns on CHANGING in a posted callback; if
     * layoutTransition is null at that point, nothing is turned on.
     */
    var text: String by Delegates.observable(initialValue = "") { _, _, newText ->
        findViewById<CheckedTextView>(R.id.textView).text = newText

        // Enable change animations once the new text has been applied
        findViewById<CheckedTextView>(R.id.textView).post {
            layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        }
    }
    /**
     * The observer runs only on assignment, so the initial StateListDrawable never reaches the
     * text view; assigning null removes the start drawable.
     */
    var compoundDrawable: Drawable? by Delegates.observable<Drawable?>(initialValue = StateListDrawable()) { _, _, newDrawable ->
        findViewById<CheckedTextView>(R.id.textView).setCompoundDrawablesRelativeWithIntrinsicBounds(
            newDrawable, null, null, null
        )
    }
    /**
     * True truncates overflowing text with an ellipsis at the end; false clears ellipsizing.
     */
    var ellipsizeEnabled by Delegates.observable(initialValue = false) { _, _, enabled ->
        findViewById<CheckedTextView>(R.id.textView).ellipsize = if (enabled) TextUtils.TruncateAt.END else null
    }

    /**
     * Read by the filter in observeClicks at each click, so changing it also affects existing
     * subscribers.
     */
    var clicksOnlyIfChecked = true

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.hl_view_filter_label,
            this,
            true
        )
        // Attributes that are absent keep the property defaults, except background, which falls
        // back to hl_bkg_filter_label; recycle must stay after the last read.
        context.theme.obtainStyledAttributes(attrs, R.styleable.FilterLabelView, 0, 0).apply {
            if (!hasValue(R.styleable.FilterLabelView_android_background)) {
                setBackgroundResource(R.drawable.hl_bkg_filter_label)
            }
            if (hasValue(R.styleable.FilterLabelView_textColor)) {
                findViewById<CheckedTextView>(R.id.textView).setTextColor(getColorStateList(R.styleable.FilterLabelView_textColor))
            }
            if (hasValue(R.styleable.FilterLabelView_android_text)) {
                text = getText(R.styleable.FilterLabelView_android_text).toString()
            }
            if (hasValue(R.styleable.FilterLabelView_android_checked)) {
                // Through setChecked, so the drawable state cached by the background refreshes.
                isChecked = getBoolean(R.styleable.FilterLabelView_android_checked, false)
            }
            if (hasValue(R.styleable.FilterLabelView_ellipsizeEnabled)) {
                ellipsizeEnabled = getBoolean(R.styleable.FilterLabelView_ellipsizeEnabled, false)
            }
            if (hasValue(R.styleable.FilterLabelView_clicksOnlyIfChecked)) {
                clicksOnlyIfChecked = getBoolean(R.styleable.FilterLabelView_clicksOnlyIfChecked, true)
            }
            recycle()
        }

        // Example: if hl_filter_label_height is 32dp, minimumWidth also becomes 32dp, so a short
        // label is at least square.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelSize(R.dimen.hl_filter_label_height)
        )

        minimumWidth = layoutParams.height

        post {
            // In RTL layoutTransition stays null, so every later ?. call on it does nothing.
            layoutTransition = if (ViewCompat.getLayoutDirection(this) != LAYOUT_DIRECTION_RTL) LayoutTransition() else  null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // CHANGING stays off until the next text assignment turns it back on.
        layoutTransition?.disableTransitionType(LayoutTransition.CHANGING)
    }

    override fun setChecked(checked: Boolean) {
        // Skipping an unchanged value avoids a redundant redraw and drawable state rebuild.
        if (checked == isChecked) return
        checkedState = checked
        invalidate()
        // Makes onCreateDrawableState run again, so state_checked is added or dropped.
        refreshDrawableState()
    }

    override fun isChecked() = checkedState

    override fun toggle() {
        isChecked = !checkedState
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot holds state_checked, which is merged in below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
        }
        return drawableState
    }

    /**
     * isClickable is set when this method is called, not on subscription. Example: with
     * clicksOnlyIfChecked true and the view unchecked, a click is dropped. Clicks do not toggle
     * the checked state.
     */
    fun observeClicks(): Observable<Unit> = singleClicks()
            .filter { if (clicksOnlyIfChecked) isChecked else true }
            .also { isClickable = true }
}

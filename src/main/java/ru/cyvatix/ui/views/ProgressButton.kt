/*
 * Stacks a centred icon and a full-size progress bar in a frame, with the progress bar gone at
 * first, and swaps their visibility to show work in progress. Selection is set on the frame, and
 * the frame passes it on to its children, so the icon's drawable can show it.
 */
package ru.cyvatix.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import ru.cyvatix.base.R

/**
 * An icon button that turns into a spinner while its action runs; selected, its icon shows the
 * "on" state.
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val icon = ImageView(context).apply { setImageResource(R.drawable.ic_subscribe) }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun startProgressBarAnimation() {
        // INVISIBLE rather than GONE keeps the icon measured, so a frame that wraps its content
        // keeps its size while the spinner shows.
        icon.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    fun stopProgressAnimation() {
        progress.visibility = View.GONE
        icon.visibility = View.VISIBLE
    }

    fun setStateSelected(selected: Boolean) {
        isSelected = selected
    }
}

/*
 * Draws a translucent white band over the children after they are drawn, placed by the animated
 * fraction of an animator supplied from outside. While active, each animator update invalidates
 * the layout so the band moves. setActive adds or removes the update listener and starts the
 * animator if it has not started. Leaving the window drops the listener and turns the shimmer off.
 */
package com.ixdelia.ui.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Draws a light band sweeping across its children while active, to show that they are loading. The
 * band follows a shared animator (its animated fraction), so all shimmering views move together.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bandPaint = Paint().apply { color = Color.argb(96, 255, 255, 255) }
    private var animator: ValueAnimator? = null
    private var active = false
    private val updateListener = ValueAnimator.AnimatorUpdateListener { invalidate() }

    init {
        setWillNotDraw(false)
    }

    fun setValueAnimator(animator: ValueAnimator) {
        // The previous animator loses the listener, so it no longer redraws this view.
        this.animator?.removeUpdateListener(updateListener)
        this.animator = animator
        if (active) animator.addUpdateListener(updateListener)
    }

    fun setActive(active: Boolean) {
        if (this.active == active) return
        this.active = active
        animator?.let {
            if (active) {
                it.addUpdateListener(updateListener)
                if (!it.isStarted) it.start()
            } else {
                it.removeUpdateListener(updateListener)
            }
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val fraction = animator?.takeIf { active }?.animatedFraction ?: return
        val bandWidth = width / 4f
        // The band enters fully left of the view and leaves fully right. For example, width 400
        // gives a band of 100, whose left edge moves from -100 at fraction 0 to 400 at fraction 1.
        val left = -bandWidth + fraction * (width + bandWidth)
        canvas.drawRect(left, 0f, left + bandWidth, height.toFloat(), bandPaint)
    }

    override fun onDetachedFromWindow() {
        animator?.removeUpdateListener(updateListener)
        active = false
        super.onDetachedFromWindow()
    }
}

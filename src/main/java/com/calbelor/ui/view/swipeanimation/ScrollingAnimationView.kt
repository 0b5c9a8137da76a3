/*
 * Draws an overlay clipped to a rounded rectangle, with a band one fifth of the view's width
 * sliding across it. attachTo adds the view to fill its parent and starts a 1.2 s animator from 0
 * to 1; each update stores the progress and redraws. When the animator ends, the view removes
 * itself and then calls the end listener, which is read only at that moment.
 */
package com.calbelor.ui.view.swipeanimation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calbelor.ui.view.hotel.R

/**
 * A one-off hint over a photo pager: a light band sweeps from the right edge to the left, as a
 * swipe would. The view removes itself when the sweep ends.
 */
class ScrollingAnimationView(context: Context) : View(context) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.hl_swipe_hint_overlay)
    }
    private val bandPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.hl_swipe_hint_band)
    }
    private val clip = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f
    private var progress = 0f
    /**
     * Defaults to a no-op, so the sweep can end without a listener.
     */
    private var animationEndListener: () -> Unit = {}

    fun setCornerRadius(px: Int) {
        cornerRadius = px.toFloat()
        invalidate()
    }

    fun setOnAnimationEndListener(listener: () -> Unit) {
        animationEndListener = listener
    }

    /**
     * Covers [parent] and starts the sweep.
     */
    fun attachTo(parent: ViewGroup) {
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION_MS
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view is removed before the listener runs, so the listener sees it
                    // already detached.
                    parent.removeView(this@ScrollingAnimationView)
                    animationEndListener()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clip.reset()
        // The clip is rebuilt on every frame from the current size and radius, so a resize or
        // setCornerRadius shows on the next draw.
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // save and restore keep the clip from affecting anything drawn on the canvas after this
        // view.
        canvas.save()
        canvas.clipPath(clip)
        canvas.drawRect(bounds, overlayPaint)
        val bandWidth = width / BAND_PARTS
        // For example, with a width of 500 the band is 100 wide. Its left edge moves from 400 at
        // progress 0 to 0 at progress 1, so it starts flush right and ends flush left.
        val bandLeft = (width - bandWidth) * (1 - progress)
        canvas.drawRect(bandLeft, 0f, bandLeft + bandWidth, height.toFloat(), bandPaint)
        canvas.restore()
    }

    private companion object {
        const val DURATION_MS = 1200L
        const val BAND_PARTS = 5f
    }
}

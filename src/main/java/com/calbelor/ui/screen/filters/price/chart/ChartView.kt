/*
 * Draws the price chart as one bar per point, placed by x and sized by y against the view's width
 * and height. setData replaces the bars at once, and setDataAnimated blends them from the old
 * heights over 300 ms. Both cancel any running animation so it cannot overwrite the new points.
 * setSelection and setEnabled only change state and redraw.
 */
package com.calbelor.ui.screen.filters.price.chart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.calbelor.core.R

/**
 * A bar chart of points with x and y in 0..1 (x the bar's centre); bars inside the selection are drawn
 * in the accent colour, the others (and all of them while disabled) in grey.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.hl_accent) }
    private val otherPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.hl_chart_bar) }
    private var points: List<PointF> = emptyList()
    private var selection: ClosedFloatingPointRange<Double> = 0.0..0.0
    private var animator: ValueAnimator? = null

    fun setData(points: List<PointF>) {
        animator?.cancel()
        this.points = points
        invalidate()
    }

    /**
     * Grows the bars from their current heights to the new ones.
     */
    fun setDataAnimated(points: List<PointF>) {
        // Captured before the animation starts, so every frame blends from the same old heights.
        val from = this.points
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                this@ChartView.points = points.mapIndexed { i, point ->
                    PointF(point.x, (from.getOrNull(i)?.y ?: 0f) * (1 - fraction) + point.y * fraction)
                }
                invalidate()
            }
            start()
        }
    }

    fun setSelection(range: ClosedFloatingPointRange<Double>) {
        selection = range
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (points.isEmpty()) return
        // Each point gets an equal slot. For example, 600 px and 12 points give 50 px slots with
        // 40 px bars centred at x * width.
        val barWidth = width.toFloat() / points.size
        points.forEach { point ->
            val paint = if (isEnabled && point.x.toDouble() in selection) selectedPaint else otherPaint
            val centre = point.x * width
            canvas.drawRect(centre - barWidth * 0.4f, height * (1 - point.y), centre + barWidth * 0.4f, height.toFloat(), paint)
        }
    }

    private companion object {
        const val ANIMATION_DURATION_MS = 300L
    }
}

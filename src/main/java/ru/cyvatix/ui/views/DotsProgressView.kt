/*
 * Draws DOTS circles evenly across the view, with the lit dot at full alpha and the rest dimmed.
 * The animator redraws the view on each tick, runs without end once started, and stops only when
 * stopDotsAnimation cancels it.
 */
package ru.cyvatix.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Three dots that light up one after another while something loads.
 */
class DotsProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var litDot = 0
    private val animator = ValueAnimator.ofInt(0, DOTS).apply {
        duration = STEP_MS * DOTS
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            // ofInt(0, DOTS) can report DOTS itself at the end of a cycle, and the modulo folds
            // that back to dot 0.
            litDot = (it.animatedValue as Int) % DOTS
            invalidate()
        }
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun startDotsAnimation() {
        if (!animator.isStarted) animator.start()
    }

    fun stopDotsAnimation() {
        animator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 6f
        // The width is split into DOTS + 1 gaps so the dots sit at the inner division points: at
        // 120 px wide the centres fall at 30, 60 and 90.
        val step = width / (DOTS + 1f)
        for (i in 0 until DOTS) {
            paint.alpha = if (i == litDot) 255 else 90
            canvas.drawCircle(step * (i + 1), height / 2f, radius, paint)
        }
    }

    private companion object {
        const val DOTS = 3
        const val STEP_MS = 300L
    }
}

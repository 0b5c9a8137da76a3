package ru.cyvatix.utils.extentions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

private const val FADE_DURATION = 200L

/**
 * Shows the view; with [animate] it fades in and the animation is returned.
 */
fun View.fadeIn(animate: Boolean = false): Animator? {
    visibility = View.VISIBLE
    if (!animate) {
        alpha = 1f
        return null
    }
    return ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 1f).setDuration(FADE_DURATION).also { it.start() }
}

/**
 * Hides the view, leaving it [endVisibility]; with [animate] it fades out first.
 */
fun View.fadeOut(endVisibility: Int = View.GONE, animate: Boolean = false): Animator? {
    if (!animate) {
        visibility = endVisibility
        return null
    }
    return ObjectAnimator.ofFloat(this, View.ALPHA, alpha, 0f).setDuration(FADE_DURATION).also {
        it.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = endVisibility
                alpha = 1f
            }
        })
        it.start()
    }
}

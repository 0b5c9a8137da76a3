/*
 * Builds a cross-fade between two views as one AnimatorSet that the caller starts.
 */
package com.calbelor.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object Animators {

    private const val CROSS_FADE_DURATION_MS = 250L

    /**
     * Fades [show] in while [hide] fades out and is then left [hiddenVisibility]. Not started.
     */
    fun createCrossFadeAnimator(show: View, hide: View, hiddenVisibility: Int): Animator =
        AnimatorSet().apply {
            // The hidden view fades from its current alpha, so a partly faded view does not jump
            // back to full.
            playTogether(
                ObjectAnimator.ofFloat(show, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(hide, View.ALPHA, hide.alpha, 0f)
            )
            duration = CROSS_FADE_DURATION_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // Made visible at start, so a view that was GONE can fade in.
                    show.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    hide.visibility = hiddenVisibility
                    // Alpha goes back to 1 after hiding, so a later plain visibility change shows
                    // the view fully.
                    hide.alpha = 1f
                }
            })
        }
}

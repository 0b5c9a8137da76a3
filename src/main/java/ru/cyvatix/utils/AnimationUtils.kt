/*
 * Builds and starts a fixed-length crossfade between two views.
 */
package ru.cyvatix.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimationUtils {

    private const val CROSSFADE_DURATION = 300L

    /**
     * Fades [from] out (then gone) while [to] fades in; returns the started animation.
     */
    @JvmStatic
    fun crossfadeViews(from: View, to: View): Animator {
        // Setting alpha to 0 before making the view visible lets it fade in from transparent, even
        // if it was gone.
        to.alpha = 0f
        to.visibility = View.VISIBLE
        return AnimatorSet().apply {
            // The outgoing view starts from its current alpha, so a view that is mid-fade does not
            // jump to opaque first.
            playTogether(ObjectAnimator.ofFloat(from, View.ALPHA, from.alpha, 0f), ObjectAnimator.ofFloat(to, View.ALPHA, 0f, 1f))
            duration = CROSSFADE_DURATION
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Alpha goes back to 1 after hiding, so a later visibility change alone shows
                    // the view opaque. A cancelled set also reaches onAnimationEnd.
                    from.visibility = View.GONE
                    from.alpha = 1f
                }
            })
            start()
        }
    }
}

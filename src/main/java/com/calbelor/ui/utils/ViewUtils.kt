/*
 * Every call first cancels the running fade, so show and hide can interrupt each other.
 */
package com.calbelor.ui.utils

import android.view.View

/**
 * Fades views in and out.
 */
object ViewUtils {

    private const val FADE_DURATION_MS = 200L

    fun showView(view: View) {
        view.animate().cancel()
        // Starts from transparent only when hidden; a visible view fades from its current alpha.
        if (view.visibility != View.VISIBLE) view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start()
    }

    fun hideView(view: View) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction { view.visibility = View.GONE }.start()
    }
}

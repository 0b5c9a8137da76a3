package ru.cyvatix.screen.ticketdetails.view

import android.view.View

/**
 * Moves the content below the status bar, for layouts drawn under it.
 */
fun View.addPaddingForStatusBar() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val statusBarHeight = if (id != 0) resources.getDimensionPixelSize(id) else 0
    setPadding(paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom)
}

/*
 * Shows the hotel side's error toasts. The uncompleted-filters one is short, and the rest go
 * through show, which makes them long.
 */
package com.calbelor.ui

import android.content.Context
import android.widget.Toast
import com.calbelor.core.R

/**
 * The hotel side's short messages.
 */
object Toasts {

    /**
     * This one uses LENGTH_SHORT, unlike the ones that go through show.
     */
    fun showUncompletedSearchErrorFilters(context: Context) =
        Toast.makeText(context, R.string.hl_error_uncompleted_search_filters, Toast.LENGTH_SHORT).show()

    fun showNetworkError(context: Context) = show(context, R.string.hl_error_message_network)

    fun showErrorWhileSharing(context: Context) = show(context, R.string.hl_error_toast_while_sharing)

    fun showDeeplinkError(context: Context) = show(context, R.string.hl_deeplink_resolve_error)

    private fun show(context: Context, text: Int) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}

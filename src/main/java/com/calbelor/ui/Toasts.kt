package com.calbelor.ui

import android.content.Context
import android.widget.Toast
import com.calbelor.strings.R

object Toasts {

    fun showNetworkError(context: Context) = show(context, R.string.hl_error_message_network)

    fun showErrorWhileSharing(context: Context) = show(context, R.string.hl_error_toast_while_sharing)

    fun showDeeplinkError(context: Context) = show(context, R.string.hl_deeplink_resolve_error)

    private fun show(context: Context, text: Int) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}

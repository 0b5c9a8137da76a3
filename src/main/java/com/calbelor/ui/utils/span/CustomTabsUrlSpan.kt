package com.calbelor.ui.utils.span

import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent

/**
 * A link that opens its URL in a Custom Tab (or the browser where there is none).
 */
class CustomTabsUrlSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        CustomTabsIntent.Builder().build().launchUrl(widget.context, Uri.parse(url))
    }
}

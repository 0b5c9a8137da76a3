package com.calbelor.ui.screen.hotel.browser.view.appbar

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.calbelor.core.R

/**
 * The browser's app bar: title, the page's host (or a loading line while there is no page) and a
 * loading progress bar under them, hidden once the page has loaded.
 */
class BrowserToolbarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var progressView: ProgressBar

    override fun onFinishInflate() {
        super.onFinishInflate()
        titleView = findViewById(R.id.appBarTitle)
        subtitleView = findViewById(R.id.appBarSubtitle)
        progressView = findViewById(R.id.appBarProgress)
    }

    fun bindTo(model: BrowserToolbarModel) {
        titleView.text = model.title
        subtitleView.text = model.url?.let { Uri.parse(it).host } ?: context.getString(R.string.hl_browser_loading_agency)
    }

    fun updateLoadingProgress(progress: Int) {
        progressView.progress = progress
        progressView.isVisible = progress < 100
    }
}

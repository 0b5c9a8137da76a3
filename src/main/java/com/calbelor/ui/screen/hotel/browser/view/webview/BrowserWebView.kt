package com.calbelor.ui.screen.hotel.browser.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * A web view for [model]'s page that reports its loading: [LoadingProgressEvent] as the page
 * loads, [PageLoadingEvent] when a page starts and finishes. The page is loaded when the view is
 * first attached, unless a restored state already gave it one.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class BrowserWebView(context: Context, private val model: WebViewModel) : WebView(context) {

    private val events = PublishRelay.create<Any>()

    val eventStream: Observable<Any> = events.hide()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                events.accept(PageLoadingEvent)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                events.accept(PageLoadingEvent)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                events.accept(LoadingProgressEvent(newProgress))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (url == null) loadUrl(model.url)
    }

    /**
     * The page's loading progress, 0 to 100.
     */
    class LoadingProgressEvent(val progress: Int)

    object PageLoadingEvent
}

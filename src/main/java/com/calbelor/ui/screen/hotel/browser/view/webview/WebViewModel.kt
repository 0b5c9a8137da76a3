package com.calbelor.ui.screen.hotel.browser.view.webview

/**
 * The page to load and the scripts run each time a page of it has loaded.
 */
data class WebViewModel(val url: String, val additionalJs: List<String>?)

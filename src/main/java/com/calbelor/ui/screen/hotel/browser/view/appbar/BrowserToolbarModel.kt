package com.calbelor.ui.screen.hotel.browser.view.appbar

/**
 * The browser's app bar: a title and the page's address, null while it is being resolved.
 */
data class BrowserToolbarModel(val title: String, val url: String?)

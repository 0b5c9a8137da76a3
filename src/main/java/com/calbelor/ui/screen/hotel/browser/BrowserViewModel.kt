package com.calbelor.ui.screen.hotel.browser

import com.calbelor.ui.screen.hotel.browser.view.appbar.BrowserToolbarModel
import com.calbelor.ui.screen.hotel.browser.view.placeholder.PlaceHolderViewModel
import com.calbelor.ui.screen.hotel.browser.view.webview.WebViewModel

/**
 * The browser's states: the deeplink resolving, its page loading behind the placeholder, the page,
 * or the deeplink failed.
 */
sealed class BrowserViewModel {

    data class DeeplinkLoading(
        val appBarModel: BrowserToolbarModel,
        val placeHolderViewModel: PlaceHolderViewModel
    ) : BrowserViewModel()

    data class ContentLoading(
        val appBarModel: BrowserToolbarModel,
        val placeHolderViewModel: PlaceHolderViewModel,
        val webViewModel: WebViewModel
    ) : BrowserViewModel()

    data class Content(val appBarModel: BrowserToolbarModel, val webViewModel: WebViewModel) : BrowserViewModel()

    object Error : BrowserViewModel()
}

/*
 * The contract BrowserPresenter drives: state binding, share and help controls, the install prompt
 * and one event stream.
 */
package com.calbelor.ui.screen.hotel.browser

import com.calbelor.ui.screen.hotel.main.sharing.SharingViewModel
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface BrowserView : MvpView {

    /**
     * [BrowserEvent]s and the web view's events.
     */
    val eventStream: Observable<Any>

    /**
     * Called right after showShareLoading(false), once the deeplink is known.
     */
    fun showShareChooser(model: SharingViewModel)

    fun showShareError()

    fun showShareLoading(show: Boolean)

    fun bindTo(model: BrowserViewModel)

    fun setShareVisible(show: Boolean)

    fun setHelpVisible(show: Boolean)

    fun showInstantAppInstallPrompt()
}

package com.calbelor.ui.screen.searchform.nested.destination

import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface DestinationPickerView : MvpView {

    fun actionObservable(): Observable<ViewAction>

    /**
     * The texts to search for: typed ones, debounced, and the current one again on Retry.
     */
    fun queryObservable(): Observable<String>

    fun showLoading(show: Boolean)

    fun bindTo(model: DestinationPickerViewModel)

    sealed class ViewAction {
        class ItemClicked(val item: DestinationItem) : ViewAction()
    }
}

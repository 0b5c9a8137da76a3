/*
 * Contract between the price filter presenter and its view: bindTo takes view models, drag streams
 * report fractional ranges, and a label tap clears the filter.
 */
package com.calbelor.ui.screen.filters.price

import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface PriceFilterContract {

    /**
     * Ranges are fractions 0..1 of the results' price range.
     */
    interface View : MvpView {

        fun bindTo(viewModel: PriceFilterViewModel)

        fun priceRangeChanges(): Observable<ClosedFloatingPointRange<Double>>

        fun priceRangeTrackingChanges(): Observable<ClosedFloatingPointRange<Double>>

        fun priceLabelClicks(): Observable<Unit>
    }
}

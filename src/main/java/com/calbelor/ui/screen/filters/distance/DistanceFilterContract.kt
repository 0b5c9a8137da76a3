/*
 * Contract between the distance filter presenter and its item view: the presenter pushes view
 * models through bindTo, and the view exposes taps and bar moves as Observables.
 */
package com.calbelor.ui.screen.filters.distance

import com.calbelor.ui.screen.filters.FiltersItemModel
import com.calbelor.ui.view.recycler.ItemView
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface DistanceFilterContract {

    interface View : MvpView, ItemView<FiltersItemModel.DistanceFilter> {

        /**
         * The item carries no data of its own: its presenter binds it.
         */
        override fun bindTo(model: FiltersItemModel.DistanceFilter) = Unit

        fun bindTo(viewModel: DistanceFilterViewModel)

        fun targetClicks(): Observable<Unit>

        fun distanceChanges(): Observable<Double>

        /**
         * Emits while dragging and feeds only the label; distanceChanges emits the value that is
         * stored.
         */
        fun distanceTrackingChanges(): Observable<Double>

        fun distanceLabelClicks(): Observable<Unit>

        fun selectOnMapButtonClicks(): Observable<Unit>
    }
}

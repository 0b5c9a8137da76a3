/*
 * Contract between the reviews-count filter presenter and its view: bindTo takes view models, the
 * two slider streams report drags and releases, and labelClicks clears the filter.
 */
package com.calbelor.ui.screen.filters.reviewscount

import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface ReviewsCountFilterContract {

    /**
     * Slider ranges are fractions 0..1 of the results' review counts.
     */
    interface View : MvpView {

        fun bindTo(viewModel: ReviewsCountFilterViewModel)

        fun sliderRangeChanges(): Observable<ClosedFloatingPointRange<Double>>

        fun sliderRangeChangesTracking(): Observable<ClosedFloatingPointRange<Double>>

        fun labelClicks(): Observable<Unit>
    }
}

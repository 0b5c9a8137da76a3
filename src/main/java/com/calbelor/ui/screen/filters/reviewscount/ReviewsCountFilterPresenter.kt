/*
 * Drives the reviews-count filter from the shared filters state and the latest results. Each
 * results-and-filters pair sets counts to the span of the hotels' review counts, and fractional
 * bar ranges are turned into counts over that span. Dragging updates only the tracking label, a
 * release writes the filter and a label tap clears it.
 */
package com.calbelor.ui.screen.filters.reviewscount

import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.filters.FiltersState
import com.calbelor.core.filters.fractionsOf
import com.calbelor.core.filters.valuesAt
import com.calbelor.core.search.SearchRepository
import com.calbelor.sdk.model.SearchResult
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.mvp.presenter.BasePresenter
import timber.log.Timber
import javax.inject.Inject

/**
 * The reviews-count filter: the bar selects a part of the results' review counts, a release sets the
 * filter and the label clears it.
 */
class ReviewsCountFilterPresenter @Inject constructor(
    private val filtersRepository: FiltersRepository,
    private val searchRepository: SearchRepository,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<ReviewsCountFilterContract.View>() {

    /**
     * Read by the drag handlers; 0.0..0.0 until a result is bound.
     */
    private var counts = 0.0..0.0

    override fun attachView(view: ReviewsCountFilterContract.View) {
        super.attachView(view)
        view.bindTo(ReviewsCountFilterViewModel.NotInitialized(ReviewsCountFilterViewModel.TrackingModel(counts)))
        filtersRepository.observeWithResults(searchRepository.observeResults())
            .observeOn(rxSchedulers.ui())
            .subscribeUntilDetach({ (result, filters) -> bind(result, filters) }, Timber::e)
        view.sliderRangeChangesTracking()
            .subscribeUntilDetach({ this.view?.bindTo(ReviewsCountFilterViewModel.TrackingModel(counts.valuesAt(it))) }, Timber::e)
        view.sliderRangeChanges()
            .subscribeUntilDetach({ range -> filtersRepository.update { it.copy(reviewsCount = counts.valuesAt(range)) } }, Timber::e)
        view.labelClicks()
            .subscribeUntilDetach({ filtersRepository.update { it.copy(reviewsCount = null) } }, Timber::e)
    }

    private fun bind(result: SearchResult, filters: FiltersState) {
        val reviews = result.hotels.map { it.hotel.ratingReviewsCount.toDouble() }
        // Empty results give 0.0..0.0; counts 3, 40 and 120 give 3.0..120.0.
        counts = (reviews.minOrNull() ?: 0.0)..(reviews.maxOrNull() ?: 0.0)
        // With no filter, the whole span is selected and the filter shows as off.
        val selection = filters.reviewsCount ?: counts
        view?.bindTo(
            ReviewsCountFilterViewModel.FilterModel(
                sliderRange = counts.fractionsOf(selection),
                isEnabled = filters.reviewsCount != null,
                trackingModel = ReviewsCountFilterViewModel.TrackingModel(selection)
            )
        )
    }
}

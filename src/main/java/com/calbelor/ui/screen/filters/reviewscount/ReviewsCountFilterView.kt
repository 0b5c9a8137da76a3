/*
 * Shows a filter row for choosing a reviews-count range and passes the user's input to a
 * presenter. The companion create inflates the row and sets up its Dagger component.
 * createPresenter reads that component, so the view must be built through create before its
 * presenter is requested. After inflation the seek bar is limited to 0.0..1.0, and its listener
 * feeds two relays that the presenter subscribes to. The presenter calls bindTo with a disabled,
 * full or label-only model, and touches on the disabled row show a toast.
 */
package com.calbelor.ui.screen.filters.reviewscount

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import cyvatix.common.mvp.view.layout.MvpConstraintLayout
import com.calbelor.core.R
import com.calbelor.ui.Toasts
import com.calbelor.ui.screen.filters.FiltersComponent
import com.calbelor.ui.utils.kotlin.singleClicks
import com.calbelor.utils.kotlin.format
import com.calbelor.utils.kotlin.getFloatDimension
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.ui.rangeseekbar.OldRangeSeekBar
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_item_filter_reviews_count.view.*

internal class ReviewsCountFilterView(
    context: Context,
    attrs: AttributeSet
) : MvpConstraintLayout<ReviewsCountFilterContract.View, ReviewsCountFilterPresenter>(context, attrs),
    ReviewsCountFilterContract.View {

    // Read once from dimension resources: the first dims the children in the not-initialized
    // state, and the second restores them once a filter model is bound.
    private val notInitializedAlpha = context.getFloatDimension(R.dimen.hl_disabled_alpha)
    private val initializedAlpha = context.getFloatDimension(R.dimen.hl_enabled_alpha)

    // Both are PublishRelays, so nothing is replayed and a subscriber sees only emissions made
    // after it subscribes. This one receives onRangeSeekBarValuesChanged, and the tracking relay
    // below receives onRangeSeekBarTracking.
    private val sliderRangeChanges = PublishRelay.create<ClosedFloatingPointRange<Double>>()
    private val sliderRangeChangesTracking = PublishRelay.create<ClosedFloatingPointRange<Double>>()

    private lateinit var component: ReviewsCountFilterComponent

    override fun bindTo(viewModel: ReviewsCountFilterViewModel) {
        when (viewModel) {
            is ReviewsCountFilterViewModel.NotInitialized -> bindToNotInitialized(viewModel)
            is ReviewsCountFilterViewModel.FilterModel -> bindToFilterModel(viewModel)
            is ReviewsCountFilterViewModel.TrackingModel -> bindToTrackingModel(viewModel)
        }
    }

    private fun bindToNotInitialized(viewModel: ReviewsCountFilterViewModel.NotInitialized) {
        seekBar.apply {
            isEnabled = false
        }
        seekBarContainer.apply {
            alpha = notInitializedAlpha
        }
        titleView.apply {
            alpha = notInitializedAlpha
        }
        labelView.apply {
            alpha = notInitializedAlpha
        }

        // The label still shows the range from the nested tracking model. Disabling the layout
        // itself is what makes onInterceptTouchEvent show the toast.
        bindToTrackingModel(viewModel.trackingModel)
        this.isEnabled = false
    }

    private fun bindToFilterModel(viewModel: ReviewsCountFilterViewModel.FilterModel) {
        seekBar.apply {
            isEnabled = true
            // The seek bar's range is set to 0.0..1.0, so these are positions within that range,
            // not review counts.
            selectedMinValue = viewModel.sliderRange.start
            selectedMaxValue = viewModel.sliderRange.endInclusive
        }
        seekBarContainer.apply {
            alpha = initializedAlpha
        }
        titleView.apply {
            alpha = initializedAlpha
        }
        labelView.apply {
            alpha = initializedAlpha
            // The checked state follows the model's isEnabled flag and is separate from whether
            // the view accepts input.
            isChecked = viewModel.isEnabled
        }

        bindToTrackingModel(viewModel.trackingModel)
        this.isEnabled = true
    }

    private fun bindToTrackingModel(viewModel: ReviewsCountFilterViewModel.TrackingModel) {
        // Only the label text changes. Each bound is truncated by toInt and then passed to
        // format(), so 10.0..250.9 uses 10 and 250, joined by an en dash with non-breaking spaces
        // on both sides.
        labelView.text = buildString {
            append(viewModel.reviewsCountRange.start.toInt().format())
            append("\u00a0–\u00a0")
            append(viewModel.reviewsCountRange.endInclusive.toInt().format())
        }
    }

    override fun sliderRangeChanges(): Observable<ClosedFloatingPointRange<Double>> {
        return sliderRangeChanges
    }

    override fun sliderRangeChangesTracking(): Observable<ClosedFloatingPointRange<Double>> {
        return sliderRangeChangesTracking
    }

    override fun labelClicks(): Observable<Unit> {
        return labelView.singleClicks()
    }

    private fun initReviewsCountSeekBar() {
        // The slider works in fractions from 0.0 to 1.0, so every range it emits lies within those
        // bounds.
        seekBar.setRangeValues(0.0, 1.0)
        seekBar.setOnRangeSeekBarChangeListener(object : OldRangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onRangeSeekBarValuesChanged(
                bar: OldRangeSeekBar,
                minValue: Double,
                maxValue: Double
            ) = sliderRangeChanges.accept(minValue..maxValue)

            override fun onRangeSeekBarTracking(
                bar: OldRangeSeekBar,
                minValue: Double,
                maxValue: Double
            ) = sliderRangeChangesTracking.accept(minValue..maxValue)

            // Ending a drag does nothing extra here.
            override fun onStopTrackingTouch() = Unit
        })
    }

    override fun createPresenter(): ReviewsCountFilterPresenter = component.presenter()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set up here rather than in the constructor because the synthetic seekBar child exists
        // only after the layout has been inflated.
        initReviewsCountSeekBar()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The toast appears on each intercepted touch while the row is disabled. The event still
        // goes to super, so this branch does not change touch handling.
        if (isEnabled.not()) Toasts.showUncompletedSearchErrorFilters(context)
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            filtersComponent: FiltersComponent
        ): ReviewsCountFilterView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.hl_item_filter_reviews_count, parent, false) as ReviewsCountFilterView
            return view.apply {
                // The component is assigned straight after inflation and before the view is
                // returned, which is what createPresenter relies on.
                component = DaggerReviewsCountFilterComponent.factory().create(filtersComponent)
            }
        }
    }
}

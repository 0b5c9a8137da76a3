/*
 * Shows a price filter row made of a label, a range seek bar and a chart, and switches between a
 * disabled, dimmed state and an interactive one based on which view model variant the presenter
 * binds. The seek bar's listener feeds two relays. One receives each value change the bar reports,
 * and the other receives live ranges during dragging, after the chart selection has been moved to
 * match. The presenter is built through Dagger from application-wide components.
 */
package com.calbelor.ui.screen.filters.price

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import cyvatix.common.mvp.view.layout.MvpFrameLayout
import com.calbelor.app.di.ApplicationComponent
import com.calbelor.core.R
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.profile.di.CoreProfileComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.ui.Toasts
import com.calbelor.ui.screen.filters.price.chart.ChartView
import com.calbelor.ui.screen.filters.widget.FilterLabelView
import com.calbelor.utils.di.CoreUtilsComponent
import com.calbelor.utils.kotlin.getFloatDimension
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.ui.rangeseekbar.OldRangeSeekBar
import com.ixdelia.ui.shimmer.ShimmerLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_item_filter_price.view.*

class PriceFilterView(
    context: Context,
    attrs: AttributeSet
) : MvpFrameLayout<PriceFilterContract.View, PriceFilterPresenter<PriceFilterContract.View>>(context, attrs),
    PriceFilterContract.View {

    companion object {

        /**
         * The layout's root must be this class for the cast to succeed. The given animator is
         * handed to the shimmer, so many rows can share one.
         */
        fun create(parent: ViewGroup, shimmerAnimator: ValueAnimator): PriceFilterView =
            ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.hl_item_filter_price, parent, false) as PriceFilterView)
                .apply {
                    shimmerLayout.setValueAnimator(shimmerAnimator)
                }
    }

    // Emits the range from each value change the seek bar reports, exactly as the bar passes it.
    private val priceRangeChangesStream: PublishRelay<ClosedFloatingPointRange<Double>> = PublishRelay.create()
    // Emits an ordered range on every tracking callback while the user drags.
    private val priceRangeChangesTrackingStream: PublishRelay<ClosedFloatingPointRange<Double>> = PublishRelay.create()
    // Stays false until the first chart bind, so the first data set appears without animation and
    // later updates animate.
    private var animationsEnabled: Boolean = false

    override fun bindTo(viewModel: PriceFilterViewModel) {
        when (viewModel) {
            is PriceFilterViewModel.NotInitialized -> bindToNotInitialized(viewModel)
            is PriceFilterViewModel.Initialized -> bindToInitialized(viewModel)
            is PriceFilterViewModel.PriceRangeLabel -> bindToPriceRangeLabel(viewModel)
        }
    }

    fun bindToInitialized(viewModel: PriceFilterViewModel.Initialized) {
        priceRangeView.text = viewModel.priceRangeFormatted
        priceRangeView.setChecked(viewModel.isEnabled)

        // The seek bar can only take a selection once it has been laid out
        val sliderRange = viewModel.sliderRange
        // The range is applied at once only when the bar is already sized and no layout is
        // pending. Otherwise the captured range is applied by the next layout pass.
        if (ViewCompat.isLaidOut(priceSeekBar) && !priceSeekBar.isLayoutRequested) {
            priceSeekBar.selectedMinValue = sliderRange.start
            priceSeekBar.selectedMaxValue = sliderRange.endInclusive
        } else {
            priceSeekBar.doOnNextLayout {
                priceSeekBar.selectedMinValue = sliderRange.start
                priceSeekBar.selectedMaxValue = sliderRange.endInclusive
            }
        }
        priceSeekBar.isEnabled = true

        bindChartPoints(viewModel.chartPoints)
        priceChartView.setSelection(viewModel.sliderRange)
        priceChartView.isEnabled = true

        shimmerLayout.setActive(false)
        shimmerLayout.alpha = context.getFloatDimension(R.dimen.hl_enabled_alpha)
        isEnabled = true
    }

    // Returns the row to its inert state: the label is unchecked and the chart selection collapses
    // to 0.0..0.0. The shimmer runs only while the model reports loading. Chart data is set
    // directly here, so animationsEnabled is left unchanged.
    fun bindToNotInitialized(viewModel: PriceFilterViewModel.NotInitialized) {
        priceRangeView.text = viewModel.priceRangeFormatted
        priceRangeView.setChecked(false)

        priceSeekBar.isEnabled = false

        priceChartView.setData(viewModel.chartPoints)
        priceChartView.setSelection(0.0..0.0)
        priceChartView.isEnabled = false

        shimmerLayout.setActive(viewModel.isLoading)
        shimmerLayout.alpha = context.getFloatDimension(R.dimen.hl_disabled_alpha)
        isEnabled = false
    }

    fun bindToPriceRangeLabel(viewModel: PriceFilterViewModel.PriceRangeLabel) {
        priceRangeView.text = viewModel.priceRangeFormatted
    }

    // For example, after one bind with Initialized, a second bind calls setDataAnimated with the
    // new points.
    fun bindChartPoints(chartPoints: List<PointF>) {
        if (animationsEnabled) {
            priceChartView.setDataAnimated(chartPoints)
        } else {
            priceChartView.setData(chartPoints)
            animationsEnabled = true
        }
    }

    override fun priceRangeChanges(): Observable<ClosedFloatingPointRange<Double>> = priceRangeChangesStream

    override fun priceRangeTrackingChanges(): Observable<ClosedFloatingPointRange<Double>> =
        priceRangeChangesTrackingStream

    // Label clicks come straight from the label widget and bypass the seek bar relays.
    override fun priceLabelClicks(): Observable<Unit> = priceRangeView.observeClicks()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation, because the bar is a child of the inflated layout.
        initPriceSeekBar()
    }

    // While disabled, every intercepted event shows the toast, including both the down and the
    // move events of one gesture. The event is still handed to the default handling.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!isEnabled) {
            Toasts.showUncompletedSearchErrorFilters(context)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun createPresenter(): PriceFilterPresenter<PriceFilterContract.View> =
        DaggerPriceFilterComponent.factory()
            .create(
                DaggerPriceFilterDependenciesComponent.factory()
                    .create(
                        ApplicationComponent.get(),
                        CoreProfileComponent.get(),
                        CoreUtilsComponent.get(),
                        CoreFiltersComponent.get(),
                        CalbelorSdkComponent.get(),
                        CoreSearchComponent.get(),
                    )
            )
            .presenter()

    fun initPriceSeekBar() {
        // Bar values are fractions from 0.0 to 1.0, so each sliderRange bound is expected to use
        // the same scale.
        priceSeekBar.setRangeValues(0.0, 1.0)
        priceSeekBar.setOnRangeSeekBarChangeListener(object :
            OldRangeSeekBar.OnRangeSeekBarChangeListener {

            override fun onRangeSeekBarValuesChanged(bar: OldRangeSeekBar, minValue: Double, maxValue: Double) {
                priceRangeChangesStream.accept(minValue..maxValue)
            }

            override fun onRangeSeekBarTracking(
                rangeSeekBar: OldRangeSeekBar,
                selectedMinValue: Double,
                selectedMaxValue: Double
            ) {
                // The thumbs can report crossed values, so the range is reordered. For example,
                // 0.7 and 0.3 become 0.3..0.7, which keeps the range valid for the chart and
                // subscribers.
                val selection = selectedMinValue.coerceAtMost(selectedMaxValue)..selectedMinValue.coerceAtLeast(
                    selectedMaxValue
                )
                priceChartView.setSelection(selection)
                priceRangeChangesTrackingStream.accept(selection)
            }

            override fun onStopTrackingTouch() {}
        })
    }
}

/*
 * A filter row that shows a distance slider, a distance label, a target button and a select-on-map
 * button, and switches them between an active and a dimmed, disabled look depending on which
 * DistanceFilterViewModel variant the presenter pushes. Instances come from create, which inflates
 * the layout and attaches the Dagger component that createPresenter later reads. Slider movement
 * leaves through two relays, one for committed changes and one for values while dragging, and both
 * carry only the selected maximum. Click streams come straight from the child views.
 */
package com.calbelor.ui.screen.filters.distance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import cyvatix.common.mvp.view.layout.MvpLinearLayout
import cyvatix.common.ui.util.getColor
import cyvatix.common.ui.util.getString

import com.calbelor.core.R
import com.calbelor.ui.Toasts
import com.calbelor.ui.screen.filters.FiltersComponent
import com.calbelor.ui.screen.filters.FiltersItemModel
import com.calbelor.ui.screen.filters.widget.FilterLabelView
import com.calbelor.ui.utils.kotlin.singleClicks
import com.calbelor.ui.view.TintedTextView
import com.calbelor.utils.kotlin.getFloatDimension
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.ui.rangeseekbar.OldRangeSeekBar

import io.reactivex.Observable

class DistanceFilterView(
    context: Context,
    attrs: AttributeSet
) : MvpLinearLayout<DistanceFilterContract.View, DistanceFilterPresenter>(context, attrs), DistanceFilterContract.View {

    /**
     * Assigned only in create; a view inflated any other way throws
     * UninitializedPropertyAccessException when createPresenter runs.
     */
    private lateinit var component: DistanceFilterComponent

    /**
     * Read once from dimension resources and applied to the containers as the disabled and enabled
     * looks.
     */
    private val notInitializedAlpha = context.getFloatDimension(R.dimen.hl_disabled_alpha)
    private val initializedAlpha = context.getFloatDimension(R.dimen.hl_enabled_alpha)

    /**
     * A PublishRelay never completes or errors and emits only to current subscribers, so slider
     * values sent before the presenter subscribes are dropped.
     */
    private val distanceChangesStream: PublishRelay<Double> = PublishRelay.create()
    private val distanceTrackingChangesStream: PublishRelay<Double> = PublishRelay.create()

    private fun initDistanceSeekBar() {
        val distanceSeekBar = findViewById<DistanceFilterSeekBar>(R.id.distanceSeekBar)
        // The bar is a range bar, but only the max thumb matters here; min is ignored in both
        // callbacks.
        distanceSeekBar.setOnRangeSeekBarChangeListener(
            object : OldRangeSeekBar.OnRangeSeekBarChangeListener {
                override fun onRangeSeekBarValuesChanged(seekBar: OldRangeSeekBar, min: Double, max: Double) {
                    distanceChangesStream.accept(max)
                }

                // Left empty; committed values arrive through onRangeSeekBarValuesChanged instead.
                override fun onStopTrackingTouch() {
                }

                override fun onRangeSeekBarTracking(seekBar: OldRangeSeekBar, min: Double, max: Double) {
                    distanceTrackingChangesStream.accept(max)
                }
            }
        )
    }

    override fun bindTo(model: FiltersItemModel.DistanceFilter) {
        // The qualified super picks the default implementation from DistanceFilterContract.View
        // rather than the one from the layout base class.
        super<DistanceFilterContract.View>.bindTo(model)
    }

    override fun bindTo(model: FiltersItemModel.DistanceFilter, payloads: List<Any>) {
        super<DistanceFilterContract.View>.bindTo(model, payloads)
    }

    override fun createPresenter(): DistanceFilterPresenter = component.presenter()

    /**
     * Runs after the children are inflated, so findViewById can find the seek bar here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initDistanceSeekBar()
    }

    /**
     * While the row is disabled, every touch that reaches this layout shows a toast. The return
     * value still comes from super, so this code itself never intercepts the event.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            Toasts.showUncompletedSearchErrorFilters(context)
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * As an expression with no else branch, this when must cover every variant, so a new variant
     * needs a branch here.
     */
    override fun bindTo(viewModel: DistanceFilterViewModel) = when (viewModel) {
        is DistanceFilterViewModel.NotInitialized -> bindToNotInitialized(viewModel)
        is DistanceFilterViewModel.Initialized -> bindToInitialized(viewModel)
        is DistanceFilterViewModel.DistanceLabel -> bindDistanceLabel(viewModel)
    }

    /**
     * Enables and undims everything. For example, a range of 1..50 with sliderValue 10 gives a bar
     * spanning 1 to 50 with the thumb at 10. The label is checked only if viewModel.isEnabled is
     * true.
     */
    private fun bindToInitialized(viewModel: DistanceFilterViewModel.Initialized) {
        findViewById<DistanceFilterSeekBar>(R.id.distanceSeekBar).also {
            it.isEnabled = true
            it.setRangeValues(
                viewModel.sliderRange.start,
                viewModel.sliderRange.endInclusive
            )
            // Called after setRangeValues so that the thumb is set against the new bounds.
            it.setSelectedMaxValue(viewModel.sliderValue)
        }
        findViewById<FrameLayout>(R.id.seekBarContainer)
            .alpha = initializedAlpha
        findViewById<FilterLabelView>(R.id.distanceLabelView)
            .also {
                it.text = getString(R.string.hl_up_to_num, viewModel.distanceLabel)
                it.isChecked = viewModel.isEnabled
            }
        findViewById<TintedTextView>(R.id.targetView).also {
            it.isEnabled = true
            it.text = viewModel.targetTitle
            it.setCompoundDrawablesTint(getColor(R.color.hl_accent))
        }
        findViewById<LinearLayout>(R.id.labelContainer)
            .alpha = initializedAlpha
        findViewById<FrameLayout>(R.id.selectOnMapButtonContainer).also {
            it.isEnabled = true
            it.alpha = initializedAlpha
        }
        // The layout's own enabled flag decides whether onInterceptTouchEvent shows the toast.
        isEnabled = true
    }

    /**
     * Mirrors bindToInitialized but disables and dims. It leaves the slider's range and value as
     * they were and always unchecks the label.
     */
    private fun bindToNotInitialized(viewModel: DistanceFilterViewModel.NotInitialized) {
        findViewById<DistanceFilterSeekBar>(R.id.distanceSeekBar).also {
            it.isEnabled = false
        }
        findViewById<FrameLayout>(R.id.seekBarContainer)
            .alpha = notInitializedAlpha
        findViewById<FilterLabelView>(R.id.distanceLabelView)
            .also {
                it.text = getString(R.string.hl_up_to_num, viewModel.distanceLabel)
                it.isChecked = false
            }
        findViewById<TintedTextView>(R.id.targetView).also {
            it.isEnabled = false
            it.text = viewModel.targetTitle
            it.setCompoundDrawablesTint(getColor(R.color.hl_text_secondary))
        }
        findViewById<LinearLayout>(R.id.labelContainer)
            .alpha = notInitializedAlpha
        findViewById<FrameLayout>(R.id.selectOnMapButtonContainer).also {
            it.isEnabled = false
            it.alpha = notInitializedAlpha
        }
        isEnabled = false
    }

    /**
     * Rewrites only the label text, leaving the enabled state, the checked state and the slider
     * untouched.
     */
    private fun bindDistanceLabel(viewModel: DistanceFilterViewModel.DistanceLabel) {
        findViewById<FilterLabelView>(R.id.distanceLabelView)
            .text = getString(R.string.hl_up_to_num, viewModel.distanceLabel)
    }

    override fun targetClicks(): Observable<Unit> {
        return findViewById<TintedTextView>(R.id.targetView).singleClicks()
    }

    override fun distanceChanges(): Observable<Double> {
        return distanceChangesStream
    }

    override fun distanceTrackingChanges(): Observable<Double> {
        return distanceTrackingChangesStream
    }

    override fun distanceLabelClicks(): Observable<Unit> {
        return findViewById<FilterLabelView>(R.id.distanceLabelView).observeClicks()
    }

    override fun selectOnMapButtonClicks(): Observable<Unit> {
        return findViewById<FrameLayout>(R.id.selectOnMapButtonContainer).singleClicks()
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the caller attaches the view. The cast requires the
         * layout's root to be this class, and the component is set before the view is returned and
         * asked for its presenter.
         */
        fun create(parent: ViewGroup, filtersComponent: FiltersComponent): DistanceFilterView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.hl_item_filter_distance, parent, false) as DistanceFilterView
            view.component = DaggerDistanceFilterComponent.factory().create(filtersComponent)
            return view
        }
    }
}

/*
 * Renders the multi-city form and forwards every tap to a listener, which the presenter sets
 * through setOpenJawSearchViewListener; the view itself keeps no segment data. The presenter comes
 * from a Dagger component built for this view instance, and it pushes the whole form back through
 * updateView. updateView rebuilds the segment rows from scratch on every call and binds each row's
 * clicks to the row's zero-based index. Saved state goes through the presenter, wrapped in
 * OpenJawViewSavedState around the LinearLayout's own state.
 */
package ru.cyvatix.screen.searchform.openjaw.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.ViewModule
import ru.cyvatix.repositories.searching.models.openjaw.OpenJawSearchFormViewModel
import ru.cyvatix.screen.searchform.rootsearchform.di.DaggerSearchFormViewComponent

/**
 * The multi-city form: one row per segment (origin, destination, date), add / remove segment,
 * passengers and class, and the search button. Its presenter lives while the view is attached.
 */
class OpenJawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), OpenJawMvpView {

    /**
     * segmentNumber is the zero-based index the row had in the viewModel.segments list the last
     * time updateView ran.
     */
    interface OpenJawSearchViewListener {
        fun onAddOpenJawSegmentClicked()
        fun onRemoveOpenJawSegmentClicked()
        fun onOpenJawDepartPlaceClicked(segmentNumber: Int)
        fun onOpenJawArrivalPlaceClicked(segmentNumber: Int)
        fun onOpenJawDateClicked(segmentNumber: Int)
        fun onSearchButtonClicked()
    }

    /**
     * Built eagerly at construction, with a ViewModule that wraps this view, so every OpenJawView
     * instance builds its own component.
     */
    private val presenter = DaggerSearchFormViewComponent.builder()
        .viewModule(ViewModule(this))
        .appComponent(AppComponent.get())
        .build()
        .openJawSearchFormPresenter

    /**
     * Stays null until the presenter sets it. Every click handler uses a safe call, so taps made
     * before then do nothing.
     */
    private var listener: OpenJawSearchViewListener? = null
    private val segments: LinearLayout
    private val passengers: TextView

    init {
        orientation = VERTICAL
        // Android saves and restores a view's state only if the view has an id. Without this
        // fallback, a view declared without an id would never reach onSaveInstanceState.
        if (id == NO_ID) id = R.id.open_jaw_view
        // With attachToRoot true, the layout's children become children of this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.open_jaw_view, this, true)
        segments = findViewById(R.id.open_jaw_segments)
        passengers = findViewById(R.id.open_jaw_passengers)
        findViewById<TextView>(R.id.open_jaw_add_segment).setOnClickListener { listener?.onAddOpenJawSegmentClicked() }
        findViewById<TextView>(R.id.open_jaw_remove_segment).setOnClickListener { listener?.onRemoveOpenJawSegmentClicked() }
        findViewById<TextView>(R.id.open_jaw_search).setOnClickListener { listener?.onSearchButtonClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(false)
        super.onDetachedFromWindow()
    }

    override fun setOpenJawSearchViewListener(listener: OpenJawSearchViewListener) {
        this.listener = listener
    }

    /**
     * Every call clears all rows and inflates them again, so a segment that was removed leaves no
     * stale row. A null origin, destination or date shows its hint instead.
     */
    override fun updateView(viewModel: OpenJawSearchFormViewModel) {
        segments.removeAllViews()
        viewModel.segments.forEachIndexed { number, segment ->
            val row = LayoutInflater.from(context).inflate(R.layout.open_jaw_segment_item, segments, false)
            row.findViewById<TextView>(R.id.open_jaw_origin).apply {
                text = segment.origin ?: context.getString(R.string.search_form_origin_hint)
                // number is captured per row. If there are three segments, the third row's taps
                // report 2.
                setOnClickListener { listener?.onOpenJawDepartPlaceClicked(number) }
            }
            row.findViewById<TextView>(R.id.open_jaw_destination).apply {
                text = segment.destination ?: context.getString(R.string.search_form_destination_hint)
                setOnClickListener { listener?.onOpenJawArrivalPlaceClicked(number) }
            }
            row.findViewById<TextView>(R.id.open_jaw_date).apply {
                text = segment.date ?: context.getString(R.string.search_form_date_hint)
                setOnClickListener { listener?.onOpenJawDateClicked(number) }
            }
            segments.addView(row)
        }
        passengers.text = context.getString(
            R.string.search_form_passengers, viewModel.passengers.passengersCount, viewModel.tripClass
        )
    }

    override fun showNoInternetToast() = Toast.makeText(context, R.string.search_form_no_internet, Toast.LENGTH_SHORT).show()

    override fun showErrorToast(message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /**
     * The base state is wrapped first, then handed to the presenter, which returns the Parcelable
     * to save.
     */
    override fun onSaveInstanceState(): Parcelable = presenter.onSaveInstanceState(OpenJawViewSavedState(super.onSaveInstanceState()))

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only our own wrapper is unwrapped. Any other state goes to super unchanged, and the
        // presenter is not told.
        if (state is OpenJawViewSavedState) {
            super.onRestoreInstanceState(state.superState)
            presenter.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}

/*
 * A destination search screen: a text field feeds queries to the presenter, and the presenter
 * sends back view models that fill a results list or a placeholder. Typed text is debounced and
 * merged with retry-button clicks in queryObservable, while taps on list items reach the presenter
 * through the relay the adapter writes to. bindTo routes each model to a content, empty or error
 * display. showLoading cross-fades the activity indicator against the cancel button. The component
 * must be set, through create or a restored snapshot, before createPresenter runs.
 */
package com.calbelor.ui.screen.searchform.nested.destination

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import cyvatix.common.ui.util.hideKeyboard
import cyvatix.common.ui.util.showKeyboard
import com.calbelor.core.R
import com.calbelor.ui.fragment.BaseMvpFragment
import com.calbelor.ui.utils.ViewUtils
import com.calbelor.ui.utils.kotlin.singleClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.hl_fragment_destination_picker.*
import timber.log.Timber
import java.util.concurrent.TimeUnit

class DestinationPickerFragment :
    BaseMvpFragment<DestinationPickerView, DestinationPickerPresenter, DestinationPickerFragment.Snapshot>(),
    DestinationPickerView {

    data class Snapshot(
        val component: DestinationPickerComponent
    )

    companion object {
        /**
         * The component is assigned before the fragment is attached because createPresenter reads
         * the lateinit field, which throws if it is still unset.
         */
        fun create(component: DestinationPickerComponent): DestinationPickerFragment {
            val fragment = DestinationPickerFragment()
            fragment.component = component
            return fragment
        }
    }

    lateinit var component: DestinationPickerComponent

    /**
     * The adapter pushes item actions here and actionObservable hands the same relay to the
     * presenter; a PublishRelay does not replay, so actions sent before subscription are dropped.
     */
    private val viewActionRelay = PublishRelay.create<DestinationPickerView.ViewAction>()
    private val adapter =
        DestinationPickerAdapter(viewActionRelay)

    /**
     * The state asked for by the last showLoading call.
     */
    private var loadingShown = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With adjust-resize, the window shrinks above the soft keyboard, so the results list
        // stays visible instead of being covered.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setUpSearchView()
    }

    override fun onDestroyView() {
        // The keyboard is hidden while resultsList is still attached, before the base class tears
        // the view down.
        hideKeyboard(resultsList)
        super.onDestroyView()
    }

    fun setUpRecyclerView() {
        resultsList.layoutManager = LinearLayoutManager(context)
        resultsList.setHasFixedSize(false)
        resultsList.adapter = adapter
    }

    @SuppressLint("RxSubscribeOnError", "RxLeakedSubscription")
    fun setUpSearchView() {
        // The overlay swallows touches so they don't reach views below it
        layoutOverlay.setOnTouchListener { _, _ -> true }
        // The indicator is kept visible but transparent so that showLoading can fade it in by
        // alpha alone.
        activityIndicator.visibility = View.VISIBLE
        activityIndicator.alpha = 0f
        cancelView.visibility = View.VISIBLE

        // Typing the test phrase triggers a deliberate crash
        searchView.textChanges()
            .map { it.toString() }
            .filter { it == "TEST CRASH" }
            .subscribe({ throw RuntimeException("TEST CRASH") }, Timber::e)
            .keepUntilDestroy()

        // textChanges emits the current text on subscribe, so the cancel button and indicator get
        // their visibility at once and then follow whether the query is blank.
        searchView.textChanges()
            .map { it.toString() }
            .filter { it != "TEST CRASH" }
            .subscribe({ query ->
                cancelView.isVisible = query.isNotBlank()
                activityIndicator.isVisible = query.isNotBlank()
            }, Timber::e)
            .keepUntilDestroy()

        cancelView.singleClicks()
            .subscribeBy {
                searchView.text.clear()
            }
            .keepUntilDestroy()

        // The listener removes itself, so the keyboard is shown only on the first focus change,
        // which requestFocus below triggers.
        searchView.setOnFocusChangeListener { _, _ ->
            searchView.onFocusChangeListener = null
            showKeyboard(searchView)
        }

        searchView.requestFocus()
    }

    override fun actionObservable(): Observable<DestinationPickerView.ViewAction> = viewActionRelay

    override fun queryObservable(): Observable<String> {
        return Observable.merge(
            searchQueryObservable(),
            retryQueryObservable()
        )
    }

    /**
     * skipInitialValue keeps the current text from being sent at subscription, and blank text is
     * dropped. With the debounce, typing "par" then "pari" within 300 ms sends only "pari", on the
     * computation scheduler.
     */
    fun searchQueryObservable(): Observable<String> {
        return searchView
            .textChanges()
            .skipInitialValue()
            .map { it.toString() }
            .filter { it.isNotBlank() }
            .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
    }

    /**
     * A retry resends the text now in the field, even if it has not changed, and is ignored when
     * that text is blank.
     */
    fun retryQueryObservable(): Observable<String> {
        return retryButton
            .clicks()
            .map { searchView.text.toString() }
            .filter { it.isNotBlank() }
    }

    override fun showLoading(show: Boolean) {
        // Showing waits 100 ms and hiding waits 200 ms. A runnable that runs after a later call
        // does nothing, so only the last call's state is shown.
        loadingShown = show
        val delay = if (show) 100L else 200L
        activityIndicator.postDelayed(
            {
                // For example, showLoading(true) followed by showLoading(false) within 100 ms
                // leaves loadingShown false, so the first runnable returns and only the hide takes
                // effect after 200 ms.
                if (show != loadingShown) return@postDelayed
                // With show=true the indicator appears and the cancel button fades.
                val fadingIn = if (show) activityIndicator else cancelView
                val fadingOut = if (!show) activityIndicator else cancelView

                if (fadingIn != null && fadingOut != null) {
                    fadingIn.animate()
                        .alpha(1f)
                        .setListener(null)
                        .setDuration(200)
                        .start()

                    fadingOut.animate()
                        .alpha(0f)
                        .setListener(null)
                        .setDuration(200)
                        .start()
                }
            }, delay
        )
    }

    override fun bindTo(model: DestinationPickerViewModel) {
        // The when covers the four model types, and each one sets either the list or the
        // placeholder as the visible state.
        when (model) {
            is DestinationPickerViewModel.Error -> showError(model.reason)
            is DestinationPickerViewModel.Empty -> showEmpty()
            is DestinationPickerViewModel.DefaultContent -> showDefaultContent(model)
            is DestinationPickerViewModel.AutoCompleteContent -> showAutoCompleteContent(model)
        }
    }

    fun showDefaultContent(model: DestinationPickerViewModel.DefaultContent) {
        adapter.setData(
            model.history,
            model.locations
        )
        // showContent is shared by both content kinds, so the list is shown and the placeholder
        // hidden after setData.
        showContent()
    }

    fun showAutoCompleteContent(model: DestinationPickerViewModel.AutoCompleteContent) {
        adapter.setData(model.cities, model.hotels, model.airports, model.pois)
        showContent()
    }

    fun showContent() {
        // New results are scrolled to the top so they start at their first item rather than at the
        // old scroll position.
        resultsList.scrollToPosition(0)
        resultsList.alpha = 1f
        resultsList.visibility = View.VISIBLE
        placeholder.visibility = View.GONE
    }

    fun showEmpty() {
        placeholderText.text = context?.getString(R.string.hl_dp_not_found)
        // The retry button is hidden for empty results and shown for errors, so
        // retryQueryObservable can only fire from the error state.
        retryButton.visibility = View.GONE
        ViewUtils.hideView(resultsList)
        ViewUtils.showView(placeholder)
    }

    fun showError(reason: String) {
        placeholderText.text = reason
        retryButton.visibility = View.VISIBLE
        ViewUtils.hideView(resultsList)
        ViewUtils.showView(placeholder)
    }

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.hl_fragment_destination_picker
    }

    override fun createPresenter(): DestinationPickerPresenter {
        // This depends on component having been set earlier by create or restoreStateFromSnapshot.
        return component.presenter()
    }

    override fun takeSnapshot(): Snapshot {
        // Only the component is saved, so the presenter is built again from it after a restore.
        return Snapshot(component)
    }

    override fun restoreStateFromSnapshot(snapshot: Snapshot) {
        component = snapshot.component
    }
}

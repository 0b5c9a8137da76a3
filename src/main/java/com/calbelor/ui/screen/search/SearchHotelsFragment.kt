/*
 * Draws hotel cards by hand into a vertical LinearLayout inside a ScrollView. It rebuilds every
 * card on each emission of the filters combined with the search results. The latest pair is
 * cached, so show can redraw when the router changes the hotel ids. The ids live in the arguments
 * bundle, so each new emission and a recreated fragment reuse the last ids shown. Card actions go
 * through uiActions to HotelComponent.onCardAction.
 */
package com.calbelor.ui.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calbelor.core.filters.FiltersState
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.model.SearchResult
import com.calbelor.ui.screen.hotel.HotelComponent
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.calbelor.ui.view.hotel.item.HotelListItemView
import com.ixdelia.utils.distance.UnitSystem
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Hotel cards of the latest results: the hotels opened from the search results, or without hotel
 * ids the results list, the hotels that pass the filters.
 */
class SearchHotelsFragment : Fragment() {

    /**
     * Handed to every card. It is subscribed once per view and released by subscriptions.clear in
     * onDestroyView.
     */
    private val uiActions = PublishRelay.create<Any>()
    private val subscriptions = CompositeDisposable()
    private var results: Pair<SearchResult, FiltersState>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply { addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscriptions.add(uiActions.subscribe(HotelComponent::onCardAction, Timber::w))
        subscriptions.add(CoreFiltersComponent.get().filtersRepository()
            .observeWithResults(CoreSearchComponent.get().searchRepository().observeResults())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                results = it
                show(requireArguments().getIntArray(ARG_HOTEL_IDS))
            }, Timber::w))
    }

    fun show(hotelIds: IntArray?) {
        // The ids are stored before the early returns. Ids given before the view or the first
        // results exist are therefore still applied when the results subscription calls show.
        requireArguments().putIntArray(ARG_HOTEL_IDS, hotelIds)
        val list = (view as? ScrollView)?.getChildAt(0) as? LinearLayout ?: return
        // Nothing is drawn until the first results emission arrives.
        val (result, filters) = results ?: return
        list.removeAllViews()
        HotelListItemViewModel.fromSearch(result, UnitSystem.METRIC, filters = filters)
            .filter { if (hotelIds != null) it.hotel.hotel.id in hotelIds else !it.isFiltered }
            .forEach { model ->
                val card = if (hotelIds != null && hotelIds.size > 1) HotelListItemView.createForGroup(list, uiActions) else HotelListItemView.create(list, uiActions)
                card.also(list::addView).bindTo(model)
            }
    }

    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_HOTEL_IDS = "hotel_ids"

        fun create(hotelIds: IntArray?) = SearchHotelsFragment().apply { arguments = bundleOf(ARG_HOTEL_IDS to hotelIds) }
    }
}

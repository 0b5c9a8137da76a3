package com.calbelor.ui.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.feature.favorites.FavoritesStore
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.calbelor.ui.view.hotel.item.HotelListItemView
import com.ixdelia.utils.distance.UnitSystem
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The hotels opened from the search results, as hotel cards of the latest results.
 */
class SearchHotelsFragment : Fragment() {

    private val uiActions = PublishRelay.create<Any>()
    private var actions: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply { addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actions = uiActions.subscribe(FavoritesStore.get()::onCardAction, Timber::w)
        show(requireArguments().getIntArray(ARG_HOTEL_IDS) ?: IntArray(0))
    }

    fun show(hotelIds: IntArray) {
        requireArguments().putIntArray(ARG_HOTEL_IDS, hotelIds)
        val list = (view as? ScrollView)?.getChildAt(0) as? LinearLayout ?: return
        val result = CoreSearchComponent.get().searchRepository().lastResult ?: return
        list.removeAllViews()
        HotelListItemViewModel.fromSearch(result, UnitSystem.METRIC)
            .filter { it.hotel.hotel.id in hotelIds }
            .forEach { model ->
                val card = if (hotelIds.size > 1) HotelListItemView.createForGroup(list, uiActions) else HotelListItemView.create(list, uiActions)
                card.also(list::addView).bindTo(model)
            }
    }

    override fun onDestroyView() {
        actions?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_HOTEL_IDS = "hotel_ids"

        fun create(hotelIds: IntArray) = SearchHotelsFragment().apply { arguments = bundleOf(ARG_HOTEL_IDS to hotelIds) }
    }
}

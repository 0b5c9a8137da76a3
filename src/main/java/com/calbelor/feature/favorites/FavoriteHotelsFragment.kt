/*
 * Lists one city's favourite hotels as hotel cards in a vertical scroll view. The city id comes
 * from the arguments set by create. Each emission of the favourites store is filtered to that city
 * and rebuilds every card on the main thread, and card actions go to HotelComponent.onCardAction.
 * Both subscriptions end when the view is destroyed.
 */
package com.calbelor.feature.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calbelor.api.model.Hotel
import com.calbelor.ui.screen.hotel.HotelComponent
import com.calbelor.ui.view.hotel.item.HotelListItemView
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The favourite hotels of one city as hotel cards (a card shows the dates it was liked for). A like on
 * a card removes the hotel; a tap opens its screen.
 */
class FavoriteHotelsFragment : Fragment() {

    private val subscriptions = CompositeDisposable()
    private val uiActions = PublishRelay.create<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(inflater.context).apply { addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = (view as ScrollView).getChildAt(0) as LinearLayout
        val store = FavoritesStore.get()
        // getInt gives 0 when the argument is missing, so the fragment has to be made with create.
        val cityId = requireArguments().getInt(ARG_CITY_ID)
        subscriptions.add(uiActions.subscribe(HotelComponent::onCardAction, Timber::w))
        subscriptions.add(store.favorites()
            .map { favorites -> favorites.filter { it.hotel.hotel.city.id == cityId } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hotels ->
                list.removeAllViews()
                // Cards are recreated on every emission, not reused; an empty city leaves the list
                // blank.
                hotels.forEach { model ->
                    HotelListItemView.create(list, uiActions).also { list.addView(it) }.bindTo(model)
                }
            }, Timber::w))
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container can take new subscriptions when the
        // view is created again.
        subscriptions.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CITY_ID = "city_id"

        fun create(city: Hotel.City) = FavoriteHotelsFragment().apply { arguments = bundleOf(ARG_CITY_ID to city.id) }
    }
}

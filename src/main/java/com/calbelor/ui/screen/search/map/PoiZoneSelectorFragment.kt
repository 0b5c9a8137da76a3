/*
 * Builds its list in onCreateView from the last search result. It asks the POI zones API, on the
 * io scheduler, for the zones around the destination, then fills the list on the main thread when
 * the response arrives. A click on a zone row closes the modal bottom sheet and hands that zone's
 * hotels to the search router, with the map as their source.
 */
package com.calbelor.ui.screen.search.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calbelor.core.R
import com.calbelor.core.hotel.HotelSource
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.HotelData
import com.calbelor.ui.screen.search.SearchRouter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.cyvatix.di.AppComponent
import timber.log.Timber

/**
 * The POI zones around the search's destination, in the hotels API's display order, with their found hotels (a
 * zone is a district of theirs) and hotel counts; a zone opens its hotels.
 */
class PoiZoneSelectorFragment : Fragment() {

    private var zones: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Without a last result, the list stays empty, no request is made and zones stays null.
        val result = CoreSearchComponent.get().searchRepository().lastResult ?: return list
        val api = CalbelorSdkComponent.get().poiZonesApi()
        zones = Single.fromCallable { api.zones(result.searchParams.destinationData.location) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.displayOrderList.mapNotNull { response.poiZonesMap[it]?.name }
                    .map { zone -> zone to result.hotels.filter { hotelData -> hotelData.hotel.districts.any { it.name == zone } } }
                    .filter { (_, zoneHotels) -> zoneHotels.isNotEmpty() }
                    .forEach { (zone, zoneHotels) -> list.addView(zoneView(inflater, zone, zoneHotels)) }
            }, { Timber.w(it) })
        return list
    }

    private fun zoneView(inflater: LayoutInflater, zone: String, zoneHotels: List<HotelData>) = TextView(inflater.context).apply {
        val padding = resources.getDimensionPixelSize(R.dimen.hl_map_zone_padding)
        setPadding(padding, padding, padding, padding)
        // The plural form is chosen by the hotel count. The zone name and the count are the format
        // arguments, for example a zone name and 4.
        text = resources.getQuantityString(R.plurals.hl_map_zone_hotels, zoneHotels.size, zone, zoneHotels.size)
        setOnClickListener {
            AppComponent.get().appRouter().closeModalBottomSheet()
            CoreSearchComponent.get().searchRouter()
                .openHotel(SearchRouter.HotelInitialData(zoneHotels, HotelSource.Results.Map))
        }
    }

    /**
     * Disposing stops a response still in flight from adding rows to a list that is no longer
     * shown.
     */
    override fun onDestroyView() {
        zones?.dispose()
        super.onDestroyView()
    }
}

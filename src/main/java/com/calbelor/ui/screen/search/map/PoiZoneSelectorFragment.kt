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
import com.calbelor.ui.screen.search.SearchRouter
import ru.cyvatix.di.AppComponent

/**
 * The zones (districts) of the found hotels with their hotel counts; a zone opens its hotels.
 */
class PoiZoneSelectorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val hotels = CoreSearchComponent.get().searchRepository().lastResult?.hotels.orEmpty()
        hotels.flatMap { hotelData -> hotelData.hotel.districts.map { it.name to hotelData } }
            .groupBy({ it.first }, { it.second })
            .toSortedMap()
            .forEach { (zone, zoneHotels) ->
                list.addView(TextView(inflater.context).apply {
                    val padding = resources.getDimensionPixelSize(R.dimen.hl_map_zone_padding)
                    setPadding(padding, padding, padding, padding)
                    text = resources.getQuantityString(R.plurals.hl_map_zone_hotels, zoneHotels.size, zone, zoneHotels.size)
                    setOnClickListener {
                        AppComponent.get().appRouter().closeModalBottomSheet()
                        CoreSearchComponent.get().searchRouter()
                            .openHotel(SearchRouter.HotelInitialData(zoneHotels, HotelSource.Results.Map))
                    }
                })
            }
        return list
    }
}

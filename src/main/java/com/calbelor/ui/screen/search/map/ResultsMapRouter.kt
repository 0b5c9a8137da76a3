package com.calbelor.ui.screen.search.map

import com.calbelor.core.hotel.HotelSource
import com.calbelor.sdk.model.HotelData
import com.calbelor.ui.screen.search.SearchRouter
import cyvatix.common.di.scope.ScreenScope
import cyvatix.common.navigation.AppRouter
import javax.inject.Inject

/**
 * Where the results map leads: hotels and hotel groups in the search's bottom sheet, and the zone
 * selector in a modal bottom sheet.
 */
@ScreenScope
class ResultsMapRouter @Inject constructor(
    private val appRouter: AppRouter,
    private val searchRouter: SearchRouter
) {

    fun openHotel(hotelData: HotelData) =
        searchRouter.openHotel(SearchRouter.HotelInitialData(listOf(hotelData), HotelSource.Results.Map))

    fun openHotelGroup(hotels: List<HotelData>) =
        searchRouter.openHotel(SearchRouter.HotelInitialData(hotels, HotelSource.Results.Map))

    fun openPoiZoneSelector() {
        appRouter.openModalBottomSheet(PoiZoneSelectorFragment())
    }

    /** The map is gone: what it opened over itself goes too. */
    fun onDetachView() {
        if (appRouter.currentModalBottomSheet() is PoiZoneSelectorFragment) appRouter.closeModalBottomSheet()
        searchRouter.closeHotel()
    }
}

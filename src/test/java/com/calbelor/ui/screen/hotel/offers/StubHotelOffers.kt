package com.calbelor.ui.screen.hotel.offers

import android.view.ViewGroup
import android.widget.LinearLayout
import com.calbelor.api.model.Hotel
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.CalendarData
import com.calbelor.sdk.model.HotelOffers
import org.robolectric.Robolectric
import org.threeten.bp.LocalDate
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

/**
 * The started app with a list over MainActivity (the hotel screen is not built yet) and one
 * hotel's offers from a search through the stub server: Moscow, two adults, 3 nights, usd.
 */
class StubHotelOffers(hotelName: String) {

    init {
        StubServer.start(StubServer.DEFAULT_PORT)
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val parent = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    val hotel: Hotel
    val offers: HotelOffers

    init {
        activity.addContentView(parent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val preferences = CalbelorSdkComponent.get().searchPreferences()
        val checkIn = LocalDate.now().plusDays(10)
        preferences.searchParams.set(preferences.searchParams.get().copy(calendarData = CalendarData(checkIn, checkIn.plusDays(3))))
        val result = CoreSearchComponent.get().searchRepository().search().blockingGet()
        hotel = result.hotels.first { it.hotel.name == hotelName }.hotel
        offers = CalbelorSdkComponent.get().hotelOffersApi().offers(result.searchParams, hotel.id)
    }

    fun mapper(now: Long = offers.timestamp) = OfferModelMapper(activity, CoreSearchComponent.get().priceFormatter()) { now }
}

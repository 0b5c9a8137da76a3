package com.quaberen.travel.example

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.HotelFragment
import com.calbelor.ui.screen.hotel.offers.view.offer.OfferView
import com.calbelor.ui.screen.search.map.ResultsMapFragment
import com.calbelor.ui.screen.searchform.nested.destination.DestinationPickerFragment
import com.calbelor.ui.view.hotel.item.HotelListItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixdelia.maps.stub.StandInMapView
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import com.calbelor.ui.view.hotel.R as HotelR
import com.ixdelia.ui.R as CalendarR

/**
 * The Hotels tab as a user drives it on the running [MainActivity]: its search entry, the destination
 * picker, the dates, the results map with its list and the filters over them, and a hotel's screen.
 */
class HotelsTab(private val controller: ActivityController<MainActivity>) {

    val router get() = AppComponent.get().appRouter()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // waits for the stub server and the Rx threads, running the main looper meanwhile
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Taps the Hotels tab, then its search entry. */
    fun openPicker(): DestinationPickerFragment {
        controller.get().findViewById<BottomNavigationView>(ru.cyvatix.R.id.bottom_navigation).selectedItemId = ExampleTab.HOTELS.ordinal
        idle()
        router.currentScreen()!!.requireView().findViewById<View>(R.id.searchHotelsButton).performClick()
        idle()
        return router.currentOverlay() as DestinationPickerFragment
    }

    fun DestinationPickerFragment.type(text: String) = requireView().findViewById<EditText>(R.id.searchView).setText(text)

    /** The picker's rows: group titles and destinations. */
    fun DestinationPickerFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.resultsList)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun View.rowText() = (this as? TextView ?: findViewById<TextView>(R.id.destinationName)).text.toString()

    /** Picks [city] after typing [query], then the nights from [checkIn] on the calendar; the results map opens. */
    fun search(query: String, city: String, checkIn: LocalDate, nights: Long, beforeDates: () -> Unit = {}): ResultsMapFragment {
        val picker = openPicker()
        picker.type(query)
        waitFor { picker.rows().any { it.rowText() == city } }
        picker.rows().first { it.rowText() == city }.performClick()
        idle()
        beforeDates()
        day(checkIn).performClick()
        day(checkIn.plusDays(nights)).performClick()
        waitFor { router.currentScreen() is ResultsMapFragment && cards().isNotEmpty() }
        return router.currentScreen() as ResultsMapFragment
    }

    // a day cell of the dates screen's calendar, which shows a month a row of months from this one
    private fun day(date: LocalDate): TextView {
        val recycler = router.currentOverlay()!!.requireView().findViewById<RecyclerView>(CalendarR.id.calendarRecyclerView)
        val position = ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), date.withDayOfMonth(1)).toInt()
        recycler.scrollToPosition(position)
        idle()
        val month = recycler.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
        return (1 until month.childCount).flatMap { r -> (0..6).map { (month.getChildAt(r) as ViewGroup).getChildAt(it) as TextView } }
            .single { it.text == "${date.dayOfMonth}" }
    }

    fun map(): StandInMapView = router.currentScreen()!!.requireView().findViewById(R.id.map)

    fun markers(): List<String> = map().let { map -> (0 until map.childCount).map { (map.getChildAt(it) as TextView).text.toString() } }

    /** The cards of the results list under the map. */
    fun cards(): List<HotelListItemView> {
        val list = router.currentScreen()!!.requireView().findViewById<ViewGroup>(R.id.hotelsList)
        val cards = ((list.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup) ?: return emptyList()
        return (0 until cards.childCount).map { cards.getChildAt(it) as HotelListItemView }
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun cardNames() = cards().map { it.text(HotelR.id.name) }

    /** Taps the photo of [name]'s card in the results list: the hotel's screen opens. */
    fun openHotel(name: String): HotelFragment {
        cards().first { it.text(HotelR.id.name) == name }.findViewById<ViewGroup>(HotelR.id.photosViewPager).getChildAt(0).performClick()
        idle()
        return router.currentScreen() as HotelFragment
    }

    /** The hotel screen's offer rows, once its offers have come. */
    fun HotelFragment.offerRows(): List<OfferView> {
        val rows = requireView().findViewById<ViewGroup>(R.id.offersContainer)
        return (0 until rows.childCount).map { rows.getChildAt(it) as OfferView }
    }

    /** The filters screen, from the results map's filters entry. */
    fun openFilters(): View {
        router.currentScreen()!!.requireView().findViewById<View>(R.id.filtersButton).performClick()
        idle()
        return router.currentOverlay()!!.requireView()
    }

    private fun View.touch(action: Int, x: Float, y: Float) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /** A finger on the view from one point (fractions of its size) to another, lifted unless [release] is false. */
    fun View.drag(fromX: Float, fromY: Float, toX: Float, toY: Float, release: Boolean = true) {
        touch(MotionEvent.ACTION_DOWN, fromX * width, fromY * height)
        touch(MotionEvent.ACTION_MOVE, toX * width, toY * height)
        if (release) touch(MotionEvent.ACTION_UP, toX * width, toY * height)
        idle()
    }
}

package com.calbelor.ui.view.hotel.item

import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.CalendarData
import com.calbelor.sdk.model.SearchResult
import com.calbelor.ui.view.hotel.HotelListItemViewAction
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.calbelor.ui.view.hotel.HotelListItemViewPayload
import com.calbelor.ui.view.hotel.R
import com.ixdelia.utils.distance.UnitSystem
import com.jakewharton.rxrelay2.PublishRelay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HotelListItemViewTest {

    private lateinit var list: LinearLayout
    private val uiActions = PublishRelay.create<Any>()
    private val actions = mutableListOf<Any>()
    private lateinit var result: SearchResult

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    @Before
    fun setUp() {
        // the app is started by Robolectric as the manifest says; the results list is not built yet, so the cards go
        // into a list over the running MainActivity, as that list would make them
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        activity.addContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        uiActions.subscribe { actions += it }

        val preferences = CalbelorSdkComponent.get().searchPreferences()
        val params = preferences.searchParams.get() // Moscow, two adults, usd
        val checkIn = LocalDate.now().plusDays(10)
        preferences.searchParams.set(params.copy(calendarData = CalendarData(checkIn, checkIn.plusDays(3))))
        result = CoreSearchComponent.get().searchRepository().search().blockingGet()
    }

    private fun card(name: String, change: (HotelListItemViewModel) -> HotelListItemViewModel = { it }): HotelListItemView {
        val model = HotelListItemViewModel.fromSearch(result, UnitSystem.METRIC).first { it.hotel.hotel.name == name }
        return HotelListItemView.create(list, uiActions).also {
            list.addView(it)
            it.bindTo(change(model))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun View.view(id: Int): View = requireViewById<View>(id)

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun searchGivesCardsWithNameStarsAndPriceForTheNights() {
        // Moscow's hotels and Khimki's (within 25 km of the centre), not Saint Petersburg's; the result stays reachable
        assertEquals(7, result.hotels.size)
        assertEquals(result, CoreSearchComponent.get().searchRepository().lastResult)
        val aurora = card("Aurora Central")
        assertEquals("Aurora Central", aurora.text(R.id.name))
        assertEquals("★★★★", aurora.text(R.id.stars))
        assertEquals("$360", aurora.text(R.id.price))
        assertEquals("for 3 nights", aurora.text(R.id.priceDetails))
        assertEquals("With breakfast +$45", aurora.text(R.id.priceUpsaleView))
        assertEquals("$120", card("Aurora Central") { it.copy(totalPricePerNight = true) }.text(R.id.price))
        assertEquals("Khimki", card("Khimki Lake Hotel").text(R.id.locationBadgeView))
        assertEquals(View.GONE, card("Garden Hostel").view(R.id.stars).visibility)
    }

    @Test
    fun discountStrikesTheOldPriceAndShowsThePercent() {
        val riverside = card("Riverside Inn")
        assertEquals("$270", riverside.text(R.id.price))
        val oldPrice = riverside.requireViewById<TextView>(R.id.priceDetails).text as Spanned
        assertEquals("$338", oldPrice.toString())
        assertEquals(1, oldPrice.getSpans(0, oldPrice.length, StrikethroughSpan::class.java).size)
        assertEquals("-20%", riverside.text(R.id.priceDiscountView))
        assertEquals("Only 3 rooms left", riverside.text(R.id.priceLabel))
    }

    @Test
    fun soldOutAndNoRoomsShowTheirTexts() {
        assertEquals("Sold out", card("Garden Hostel").text(R.id.price))
        val grand = card("Grand Tverskaya")
        assertEquals("No rooms", grand.text(R.id.price))
        assertEquals("on these dates", grand.text(R.id.priceDetails))
    }

    @Test
    fun metroBadgeOnlyFarFromTheCentreAndNearAStation() {
        assertEquals("354 m - Rechnoy Vokzal", card("North Park Hotel").text(R.id.distanceBadgeView))
        assertEquals("13.8 km - City centre", card("North Park Hotel") { it.copy(showDistanceToMetroBadge = false) }.text(R.id.distanceBadgeView))
        assertEquals("357 m - City centre", card("Aurora Central").text(R.id.distanceBadgeView))
        assertEquals("26.5 km - City centre", card("Airport Lodge").text(R.id.distanceBadgeView))
    }

    @Test
    fun photoTapLikeAndSwipeHintAreReported() {
        val model = HotelListItemViewModel.fromSearch(result, UnitSystem.METRIC)
        val aurora = card("Aurora Central") { it.copy(isFavorite = true) }
        (aurora.view(R.id.photosViewPager) as ViewGroup).getChildAt(0).performClick()
        aurora.view(R.id.favoriteBadgeView).performClick()
        val hostel = card("Garden Hostel")
        hostel.view(R.id.noPhotoContainer).performClick()
        // the hint plays once it is asked for (a phone, several photos) and reports when it has played
        aurora.startSwipeHintAnimation()
        aurora.bindTo(model[0].copy(isFavorite = true), listOf(HotelListItemViewPayload(false, true, 0)))
        aurora.startSwipeHintAnimation()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(
            listOf(
                HotelListItemViewAction.Clicked(model[0].copy(isFavorite = true), 0),
                HotelListItemViewAction.LikeClicked(model[0].copy(isFavorite = true)),
                HotelListItemViewAction.Clicked(model[3], 0),
                HotelListItemViewAction.SwipeAnimationHintShown
            ),
            actions
        )
    }
}

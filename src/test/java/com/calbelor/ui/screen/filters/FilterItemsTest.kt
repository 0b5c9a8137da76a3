package com.calbelor.ui.screen.filters

import android.animation.ValueAnimator
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.core.filters.DistanceTarget
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.ui.screen.filters.distance.DistanceFilterView
import com.calbelor.ui.screen.filters.price.PriceFilterView
import com.calbelor.ui.screen.filters.reviewscount.ReviewsCountFilterView
import com.calbelor.ui.screen.filters.widget.FilterLabelView
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.ixdelia.utils.distance.UnitSystem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FilterItemsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // the filters list over the running app: each item goes in with its own create(), as the filters screen makes them
    private val list = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        activity.addContentView(this, ViewGroup.LayoutParams(-1, -2))
    }
    private val filtersComponent by lazy {
        DaggerFiltersComponent.factory().create(CoreFiltersComponent.get(), CoreSearchComponent.get(), AppComponent.get())
    }
    private val filters get() = CoreFiltersComponent.get().filtersRepository()

    @After
    fun resetRx() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> add(item: T): T = item.also { list.addView(it); idle() }

    private fun search() = CoreSearchComponent.get().searchRepository().search().blockingGet().also { idle() }

    private fun View.label(id: Int) = findViewById<FilterLabelView>(id)

    private fun View.touch(action: Int, fraction: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fraction * width, height / 2f, 0))

    // a finger on the bar (or map) from one fraction of its width to another, lifted unless [release] is false
    private fun View.drag(from: Float, to: Float, release: Boolean = true) {
        touch(MotionEvent.ACTION_DOWN, from)
        touch(MotionEvent.ACTION_MOVE, to)
        if (release) touch(MotionEvent.ACTION_UP, to)
        idle()
    }

    @Test
    fun touchBeforeTheSearchCompletesShowsTheToast() {
        val price = add(PriceFilterView.create(list, ValueAnimator.ofFloat(0f, 1f)))
        assertFalse(price.isEnabled)
        price.touch(MotionEvent.ACTION_DOWN, 0.5f)
        assertEquals("Filters work once the search is complete", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        search()
        assertTrue(price.isEnabled)
        price.touch(MotionEvent.ACTION_DOWN, 0.5f)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun priceDragAndReleaseNarrowsTheMatchingResults() {
        val result = search()
        fun matching() = HotelListItemViewModel.fromSearch(result, UnitSystem.METRIC, matches = filters.state::matches)
            .count { !it.isFiltered }
        val price = add(PriceFilterView.create(list, ValueAnimator.ofFloat(0f, 1f)))
        val label = price.label(R.id.priceRangeView)
        assertEquals("$180 – $360", label.text)
        assertEquals(7, matching())
        price.findViewById<View>(R.id.priceSeekBar).drag(1f, 0.5f)
        assertEquals("$180 – $270", label.text)
        assertTrue(label.isChecked)
        assertEquals(4, matching())
        label.performClick()
        idle()
        assertFalse(label.isChecked)
        assertEquals(7, matching())
    }

    @Test
    fun distanceLabelFollowsTheDragAndAPickedMapPointBecomesTheTarget() {
        search()
        val distance = add(DistanceFilterView.create(list, filtersComponent))
        val label = distance.label(R.id.distanceLabelView)
        val target = distance.findViewById<TextView>(R.id.targetView)
        assertEquals("Up to 26.5 km", label.text)
        assertEquals("City centre", target.text.toString())
        val bar = distance.findViewById<View>(R.id.distanceSeekBar)
        bar.drag(1f, 0.5f, release = false)
        assertEquals("Up to 13.2 km", label.text)
        assertNull(filters.state.distance)
        bar.touch(MotionEvent.ACTION_UP, 0.5f)
        idle()
        assertTrue(label.isChecked)

        distance.findViewById<View>(R.id.selectOnMapButtonContainer).performClick()
        idle()
        activity.findViewById<View>(R.id.locationPickerMap).drag(0.5f, 0.25f)
        activity.findViewById<View>(R.id.locationPickerApply).performClick()
        idle()
        val point = (filters.state.distanceTarget as DistanceTarget.SingleLocation.MapPoint).location
        assertEquals(55.7558, point.lat, 1e-9)
        assertTrue(point.lon > 37.6173)
        assertNull(activity.findViewById(R.id.locationPickerMap))
        assertEquals("Point on map", target.text.toString())
        assertFalse(label.isChecked)
    }

    @Test
    fun reviewsLabelShowsGroupedNumbers() {
        search()
        val reviews = add(ReviewsCountFilterView.create(list, filtersComponent))
        val label = reviews.label(R.id.labelView)
        assertEquals("0\u00a0–\u00a02,080", label.text)
        reviews.findViewById<View>(R.id.seekBar).drag(0f, 0.5f)
        assertEquals("1,040\u00a0–\u00a02,080", label.text)
        assertTrue(label.isChecked)
    }

    @Test
    fun labelClicksPassOnlyWhileChecked() {
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val label = add(FilterLabelView(activity))
        var clicks = 0
        label.observeClicks().subscribe { clicks++ }
        label.performClick()
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        label.isChecked = true
        label.performClick()
        assertEquals(1, clicks)
    }
}

/*
 * Checks the filters overlay of a Paris search: the price range and distance seek bars, the labels
 * that show and clear those filters, and the location picker that sets a new distance target. Each
 * test searches first and opens the filters through the tab helper. It then drags views by
 * fractions of their size and waits on the result cards and map markers, which reload off the main
 * thread. pickPointNorth is shared by two tests and returns the picker still open, so the caller
 * decides whether to apply it or to recreate the activity first.
 */
package com.calbelor.ui.screen.filters

import android.view.View
import android.widget.TextView
import com.calbelor.core.R
import com.calbelor.feature.locationpicker.LocationPickerFragment
import com.calbelor.feature.locationpicker.LocationPickerMapView
import com.calbelor.ui.screen.filters.widget.FilterLabelView
import com.calbelor.ui.view.hotel.R as HotelR
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.YearMonth
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FilterItemsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val tab = HotelsTab(controller)

    // Paris for 4 nights: Seine Boutique $600, Montmartre Loft $380, Bastille Suites $1,040
    private fun searchParis() = tab.search("pari", "Paris", YearMonth.now().plusMonths(1).atDay(10), nights = 4)

    private fun View.label(id: Int) = findViewById<FilterLabelView>(id)

    /**
     * Each card's distance badge text, in card order.
     */
    private fun distances() = with(tab) { cards().map { it.text(HotelR.id.distanceBadgeView) } }

    // the location picker from the distance item, its map dragged a little north of where it starts
    private fun pickPointNorth(filters: View): LocationPickerFragment = with(tab) {
        filters.findViewById<View>(R.id.selectOnMapButtonContainer).performClick()
        idle()
        val picker = router.currentOverlay() as LocationPickerFragment
        val map = picker.requireView().findViewById<View>(R.id.locationPickerMap)
        // The drag length is 59 dp turned into a fraction of the map's height, so it covers the
        // same physical distance on any screen density.
        map.drag(0.5f, 0.2f, 0.5f, 0.2f + 59 * map.resources.displayMetrics.density / map.height)
        picker
    }

    @Test
    fun priceRangeLeavesOnlyTheMatchingHotelsInTheListAndOnTheMap() = with(tab) {
        searchParis()
        val filters = openFilters()
        val price = filters.label(R.id.priceRangeView)
        // The range opens at the cheapest and the dearest of the three results.
        assertEquals("$380 – $1,040", price.text)
        // The numbers are joined to the dash by no-break spaces, not plain ones.
        assertEquals("380\u00a0–\u00a01,500", filters.label(R.id.labelView).text) // the reviews-count item

        // Moving the right thumb from the end to the middle sets the upper bound to the midpoint:
        // 380 + (1,040 − 380) / 2 = 710.
        filters.findViewById<View>(R.id.priceSeekBar).drag(1f, 0.5f, 0.5f, 0.5f)
        assertEquals("$380 – $710", price.text)
        assertTrue(price.isChecked)
        // Only Bastille Suites costs more than $710, so both its card and its marker go; waitFor
        // covers the reload.
        waitFor { cardNames().size == 2 && "$1,040" !in markers() }
        assertEquals(listOf("Seine Boutique", "Montmartre Loft"), cardNames())
        assertTrue(markers().containsAll(listOf("$600", "$380")))

        // the checked label clears the filter
        price.performClick()
        waitFor { cardNames().size == 3 && "$1,040" in markers() }
        assertFalse(price.isChecked)
    }

    @Test
    fun pickedPointOnTheLocationPickerReordersTheDistances() = with(tab) {
        searchParis()
        // The cards keep the search's order, Seine Boutique, Montmartre Loft, Bastille Suites,
        // which is not sorted by distance.
        assertEquals(listOf("1.5 km - City centre", "3.5 km - City centre", "953 m - City centre"), distances())
        val filters = openFilters()
        val target = filters.findViewById<TextView>(R.id.targetView)
        assertEquals("City centre", target.text.toString())
        // up to half the farthest distance: Montmartre Loft goes
        filters.findViewById<View>(R.id.distanceSeekBar).drag(1f, 0.5f, 0.5f, 0.5f)
        // Half of the farthest distance, 3.5 km, is 1.75 km, and the label shows it as 1.8 km.
        assertEquals("Up to 1.8 km", filters.label(R.id.distanceLabelView).text)
        waitFor { cardNames() == listOf("Seine Boutique", "Bastille Suites") }

        // a picked point is the new target, without a distance limit
        pickPointNorth(filters).requireView().findViewById<View>(R.id.locationPickerApply).performClick()
        idle()
        // Applying closes only the picker; the filters overlay is back on top, and the same target
        // view now names the picked point.
        assertTrue(router.currentOverlay() is FiltersFragment)
        assertEquals("Point on map", target.text.toString())
        waitFor { distances().all { it.endsWith("Search point") } }
        // All three hotels come back, each measured from the new point.
        assertEquals(listOf("3.4 km - Search point", "1.3 km - Search point", "3.6 km - Search point"), distances())
    }

    @Test
    fun recreatedLocationPickerKeepsItsState() = with(tab) {
        searchParis()
        val before = pickPointNorth(openFilters())
        // The location the drag left on the map, read before recreation so it can be compared
        // afterwards.
        val picked = before.requireView().findViewById<LocationPickerMapView>(R.id.locationPickerMap).location
        controller.recreate()
        idle()
        val after = router.currentOverlay() as LocationPickerFragment
        assertNotSame(before, after)
        // The recreated picker is a new fragment that shares its predecessor's component, and its
        // map comes back at the same location.
        assertSame(before.takeSnapshot().component, after.takeSnapshot().component)
        assertEquals(picked, after.requireView().findViewById<LocationPickerMapView>(R.id.locationPickerMap).location)

        after.requireView().findViewById<View>(R.id.locationPickerApply).performClick()
        idle()
        // After recreation, applying still reaches the filters overlay, which then shows the
        // picked point.
        assertEquals("Point on map", router.currentOverlay()!!.requireView().findViewById<TextView>(R.id.targetView).text.toString())
        waitFor { distances().all { it.endsWith("Search point") } }
    }
}

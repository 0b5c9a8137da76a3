/*
 * Drives the results map of a Moscow hotel search on a map view whose markers are TextViews tagged
 * with their map item or cluster. Each test opens the map through the Hotels tab and may rewrite
 * the stored search parameters first. It then taps markers, clusters, the zone button or the
 * my-location button and checks the bottom sheets, the camera, the dialogs and the stored
 * parameters. settle has to follow every action, because the markers are grouped off the main
 * thread and bound on it. The location tests also set up the shadow location service and
 * permissions before tapping.
 */
package com.calbelor.ui.screen.search.map

import android.Manifest
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.AlertDialog
import com.calbelor.api.model.Coordinates
import com.calbelor.core.R
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.params.DestinationData
import com.calbelor.sdk.model.params.DestinationType
import com.calbelor.ui.screen.hotel.HotelFragment
import com.calbelor.ui.screen.search.SearchHotelsFragment
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem
import com.ixdelia.maps.clustering.Cluster
import com.ixdelia.maps.model.LatLng
import com.ixdelia.maps.stub.StandInMapView
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.YearMonth
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ResultsMapPresenterTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }

        /**
         * The point from which userAt places the user, and the destination of the user-location
         * search.
         */
        val HOME = Coordinates(55.7558, 37.6173)
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val tab = HotelsTab(controller)
    private val router get() = AppComponent.get().appRouter()
    /**
     * Read afresh on each use, like the router.
     */
    private val preferences get() = CalbelorSdkComponent.get().searchPreferences()
    /**
     * Assigned by openMap, so every test has to call openMap before it touches the map.
     */
    private lateinit var map: StandInMapView

    // markers are grouped on the computation thread and bound on the main one
    private fun settle() = repeat(12) {
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Moscow for 3 nights from the Hotels tab, the destination changed by [change] before the dates
    private fun openMap(change: (SearchParams) -> SearchParams = { it }) {
        tab.search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3) {
            // Runs inside the search flow and replaces the stored parameters with the result of
            // change; the default leaves them as they are.
            preferences.searchParams.set(change(preferences.searchParams.get()))
        }
        settle()
        map = tab.map()
    }

    /**
     * The markers are the map's children, read in child order.
     */
    private fun markers() = (0 until map.childCount).map { map.getChildAt(it) as TextView }

    private fun marker(text: String) = markers().single { it.text == text }

    private fun sheetHotels(): List<String> {
        // The sheet's first child holds the hotel cards, and their name views give the hotels
        // listed.
        val cards = ((router.currentPersistentBottomSheet() as SearchHotelsFragment).requireView() as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(com.calbelor.ui.view.hotel.R.id.name).text.toString() }
    }

    private fun zoomTo(zoom: Float) {
        // Keeps the centre and changes only the zoom, then lets the markers regroup.
        map.moveCamera(map.target, zoom)
        settle()
    }

    @Test
    fun stubSearchGivesHotelMarkersAndATapOpensThatHotel() {
        openMap()
        val texts = markers().map { it.text.toString() }
        // Aurora Central and Riverside Inn are grouped at the first zoom; hotels without a price are plain dots
        assertTrue(texts.containsAll(listOf("2 hotels", "$210", "$180", "$240", "City centre", "Okhotny Ryad")))
        // Hotels without a price are told apart by the type of their tag, not by their text.
        assertEquals(2, markers().count { it.tag is MapItem.Hotel.HotelWithoutPrice })

        marker("$210").performClick()
        settle()
        assertEquals(listOf("North Park Hotel"), sheetHotels())
        // Selecting a hotel centres the camera on it.
        assertEquals(LatLng(55.8520, 37.4790), map.target)
        // a map tap clears the selection and closes the hotel
        map.onMapClick!!(map.target)
        settle()
        assertNull(router.currentPersistentBottomSheet())

        // the card of a tapped hotel opens its screen instead of the map and the sheet
        marker("$210").performClick()
        settle()
        val sheet = (router.currentPersistentBottomSheet() as SearchHotelsFragment).requireView()
        sheet.findViewById<ViewGroup>(com.calbelor.ui.view.hotel.R.id.photosViewPager).getChildAt(0).performClick()
        settle()
        assertEquals("North Park Hotel", (router.currentScreen() as HotelFragment).requireView().findViewById<TextView>(R.id.hotelName).text.toString())
        assertNull(router.currentPersistentBottomSheet())
    }

    @Test
    fun splittableClusterZoomsInAndAnUnsplittableOneOpensTheGroup() {
        openMap()
        zoomTo(10f)
        val clusters = markers().filter { it.tag is Cluster<*> }
        // At zoom 10 there is exactly one priced cluster and one priceless cluster, and a
        // cluster's kind is judged by its first item.
        val priced = clusters.single { (it.tag as Cluster<*>).items.first() !is MapItem.Hotel.HotelWithoutPrice }
        assertEquals(1, clusters.count { (it.tag as Cluster<*>).items.first() is MapItem.Hotel.HotelWithoutPrice })

        priced.performClick()
        settle()
        // Tapping the priced cluster zooms in far enough to show each of its hotels' own prices,
        // and it opens no sheet.
        assertTrue(map.zoom > 10f)
        assertTrue(markers().map { it.text.toString() }.containsAll(listOf("$360", "$270")))
        assertNull(router.currentPersistentBottomSheet())

        zoomTo(10f)
        // Back at zoom 10, the priceless cluster is tapped; it opens the sheet with its two hotels
        // instead of zooming.
        markers().single { (it.tag as? Cluster<*>)?.items?.first() is MapItem.Hotel.HotelWithoutPrice }.performClick()
        settle()
        assertEquals(listOf("Garden Hostel", "Grand Tverskaya"), sheetHotels())
    }

    @Test
    fun poiZonesShowTheFoundHotelsOfEachZoneAndAZoneOpensThem() {
        openMap()
        router.currentScreen()!!.requireView().findViewById<View>(R.id.poiZoneButton).performClick()
        fun zones() = (router.currentModalBottomSheet()?.view as ViewGroup?)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }.orEmpty()
        // Waits for the zone list for up to 40 settles.
        repeat(40) { if (zones().isEmpty()) settle() }
        val expected = listOf("Basmanny: 1 hotel", "Levoberezhny: 2 hotels", "Molzhaninovsky: 1 hotel", "Tverskoy: 2 hotels", "Yakimanka: 1 hotel", "Zamoskvorechye: 1 hotel")
        // The zones come in name order, each with its count of found hotels.
        assertEquals(expected, zones().map { it.text.toString() })
        // Index 3 is Tverskoy; choosing it closes the modal sheet and lists its two hotels.
        zones()[3].performClick()
        settle()
        assertNull(router.currentModalBottomSheet())
        assertEquals(listOf("Aurora Central", "Grand Tverskaya"), sheetHotels())
    }

    /**
     * Sets an enabled GPS provider whose last known fix lies metersNorth due north of HOME and
     * carries the current time. Dividing the metres by 6,371,000 gives an arc in radians, which is
     * turned into degrees of latitude: 1000 m adds about 0.00899 degrees.
     */
    private fun userAt(metersNorth: Double) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = HOME.lat + Math.toDegrees(metersNorth / 6_371_000.0)
            longitude = HOME.lon
            time = System.currentTimeMillis()
        })
    }

    private fun clickMyLocation() {
        router.currentScreen()!!.requireView().findViewById<View>(R.id.myLocationButton).performClick()
        settle()
    }

    @Test
    fun myLocationFarFromAUserLocationSearchOffersToRestartThere() {
        // The search is centred on the user at HOME.
        openMap { it.copy(destinationData = DestinationData.MapPoint(DestinationType.USER_LOCATION, HOME)) }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // At 1000 m away the button only moves the camera to the user, with no prompt.
        userAt(1000.0)
        clickMyLocation()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(HOME.lat + Math.toDegrees(1000 / 6_371_000.0), map.target.latitude, 1e-9)

        // At 1200 m the prompt to restart the search appears, whereas the test expects none at
        // 1000 m.
        userAt(1200.0)
        clickMyLocation()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("You have moved", shadowOf(dialog).title)
        // Accepting stores a user-location destination at the map's new centre.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val moved = DestinationData.MapPoint(DestinationType.USER_LOCATION, Coordinates(map.target.latitude, map.target.longitude))
        assertEquals(moved, preferences.searchParams.get().destinationData)
        // Polls up to 100 times, 50 ms apart, until the repository's last result comes from a
        // search with the new destination.
        repeat(100) { if (CoreSearchComponent.get().searchRepository().lastResult?.searchParams?.destinationData != moved) Thread.sleep(50) }
        assertEquals(moved, CoreSearchComponent.get().searchRepository().lastResult!!.searchParams.destinationData)
    }

    @Test
    fun myLocationWithoutPermissionOrFixTellsWhy() {
        openMap()
        clickMyLocation() // first ask: the system dialog, nothing of ours
        assertNull(ShadowDialog.getLatestDialog())
        clickMyLocation() // refused for good
        assertEquals(
            "Location access is off for this app. Allow it in the app settings to see where you are.",
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message
        )
        // With permission granted but no fix set, the button reports that the location is
        // unavailable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        clickMyLocation()
        assertEquals("Your location is not available right now.", ShadowToast.getTextOfLatestToast())
    }
}

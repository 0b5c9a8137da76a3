/*
 * Drives the favourites flow end to end against the stub server: hotels are liked from their own
 * screens after a Moscow search, the favourites tab lists their cities with counts, and a city
 * opens its hotels. The helpers share one activity built for each test instance. They read the
 * router from the app component, so every check goes through what the router reports as on screen.
 * like must run before favorites, because the city list is read only after the tab switch. Each
 * step idles the main looper so that queued navigation and binding finish before anything is
 * asserted.
 */
package com.calbelor.feature.favorites

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.ui.screen.hotel.HotelFragment
import com.calbelor.ui.view.hotel.R as HotelR
import com.calbelor.ui.view.hotel.item.HotelListItemView
import com.quaberen.travel.example.ExampleTab
import com.quaberen.travel.example.HotelsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.YearMonth
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FavoritesFragmentTest {

    /**
     * The stub server starts once for the class, before JUnit creates the per-test instance whose
     * field initialisers build the activity.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own fully set-up activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val tab = HotelsTab(controller)
    /**
     * A getter rather than a stored value, so each use fetches the router afresh from the app
     * component instead of holding one across recreation.
     */
    private val router get() = AppComponent.get().appRouter()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // a Moscow search from the Hotels tab, the like of each named hotel's screen (a card's tap) tapped, then back to the
    // favourites
    private fun like(vararg names: String) = with(tab) {
        search("mos", "Moscow", YearMonth.now().plusMonths(1).atDay(10), nights = 3)
        names.forEach { name ->
            openHotel(name).requireView().findViewById<View>(R.id.likeView).performClick()
            router.back()
            // Waits until the results list is bound again before the next hotel is opened by name.
            waitFor { cards().isNotEmpty() }
        }
        router.back()
        idle()
    }

    private fun favorites(): FavoritesFragment {
        router.switchTab(ExampleTab.HOTELS)
        idle()
        return router.currentScreen() as FavoritesFragment
    }

    private fun FavoritesFragment.cityTexts(): List<TextView> {
        val cities = requireView().findViewById<RecyclerView>(R.id.cities)
        // The RecyclerView has no children until it is measured and laid out; the 1000 by 2000 box
        // gives it room for the few rows these tests expect.
        cities.measure(0, 0); cities.layout(0, 0, 1000, 2000)
        return (0 until cities.childCount).map { cities.getChildAt(it) as TextView }
    }

    @Test
    fun likedHotelsGroupByCityAndACityTapShowsItsHotels() {
        like("Aurora Central", "North Park Hotel", "Khimki Lake Hotel")
        val screen = favorites()
        // Three likes, two in Moscow and one in Khimki, give one row per city with its count, with
        // Moscow first.
        assertEquals(listOf("Moscow\n2 hotels", "Khimki\n1 hotel"), screen.cityTexts().map { it.text.toString() })

        screen.cityTexts()[0].performClick()
        idle()
        val hotels = router.currentScreen() as FavoriteHotelsFragment
        val cards = (hotels.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        val names = (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(HotelR.id.name).text.toString() }
        assertEquals(listOf("Aurora Central", "North Park Hotel"), names)
        // a favourite's card opens its screen, liked
        (cards.getChildAt(0).findViewById<ViewGroup>(HotelR.id.photosViewPager)).getChildAt(0).performClick()
        idle()
        // The like shown on the hotel screen matches the favourite that the screen was opened
        // from.
        assertTrue((router.currentScreen() as HotelFragment).requireView().findViewById<CheckBox>(R.id.likeView).isChecked)
    }

    @Test
    fun unlikingTheLastHotelOfACityRemovesTheCity() {
        like("Aurora Central", "Khimki Lake Hotel")
        val screen = favorites()
        // Index 1 is the Khimki row, and its only hotel is then unliked through the card's badge.
        screen.cityTexts()[1].performClick()
        idle()
        val cards = ((router.currentScreen() as FavoriteHotelsFragment).requireView() as ViewGroup).getChildAt(0) as ViewGroup
        cards.getChildAt(0).findViewById<android.view.View>(HotelR.id.favoriteBadgeView).performClick()
        idle()
        // The card leaves the open list at once, without going back.
        assertEquals(0, cards.childCount)
        router.back()
        idle()
        assertEquals(listOf("Moscow\n1 hotel"), (router.currentScreen() as FavoritesFragment).cityTexts().map { it.text.toString() })
        // Liking the last favourite again unlikes it, which leaves only the empty-state row.
        like("Aurora Central")
        assertEquals(listOf("Like a hotel to see its city here"), (router.currentScreen() as FavoritesFragment).cityTexts().map { it.text.toString() })
    }

    @Test
    fun recreatedScreenKeepsItsComponentAndAdapter() {
        like("Aurora Central")
        val before = favorites()
        controller.recreate()
        idle()
        val after = AppComponent.get().appRouter().currentScreen() as FavoritesFragment
        assertNotSame(before, after)
        // The fragment is a new instance, but the snapshot's component and adapter are the very
        // same objects, so the list's state outlives the recreation.
        assertSame(before.takeSnapshot().component, after.takeSnapshot().component)
        assertSame(before.takeSnapshot().adapter, after.takeSnapshot().adapter)
        assertEquals(listOf("Moscow\n1 hotel"), after.cityTexts().map { it.text.toString() })
    }
}

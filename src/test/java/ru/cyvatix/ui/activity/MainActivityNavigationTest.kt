/*
 * Tests MainActivity's AppRouter navigation: the layers that back closes in turn, where activity
 * results go, per-tab back stacks, recreation and launch. Bare fragment subclasses stand in for
 * screens, overlays, sheets and the search form. Each records the request codes of the results it
 * receives. A Timber tree collects the router's log lines, so the first test can check the whole
 * sequence of opens and closes.
 */
package ru.cyvatix.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaberen.travel.sdk.TravelApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyvatix.R
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class MainActivityNavigationTest {

    /**
     * A bare fragment that records the request code of each activity result delivered to it.
     */
    open class Screen : Fragment() {
        val results = mutableListOf<Int>()

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results += requestCode
        }
    }

    /**
     * Separate subclasses give each layer its own class name in the router log.
     */
    class Overlay : Screen()
    class SearchForm : Screen()
    class Sheet : Screen()

    private val log = mutableListOf<String>()
    /**
     * Planted when the test instance is built and uprooted after each test, because Timber's trees
     * are global; only lines tagged AppRouter are kept.
     */
    private val logTree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (tag == "AppRouter") log += message
        }
    }.also(Timber::plant)
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()
    private val router get() = activity.appRouter
    private val bar get() = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

    @After
    fun uprootLog() = Timber.uproot(logTree)

    /**
     * Starts a request from the activity and has the shadow return RESULT_OK for it, so the router
     * decides which fragment gets the result.
     */
    private fun deliverResult(requestCode: Int) {
        val request = Intent("result.$requestCode")
        activity.startActivityForResult(request, requestCode)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
    }

    @Test
    fun backClosesTheTopLayerFirstAndFinishesAtTheRoot() {
        val root = router.currentScreen()!!
        val screen = Screen()
        router.openScreen(screen)
        router.openPersistentBottomSheet(Sheet())
        router.openSearchForm(SearchForm())
        router.addOverlay(Overlay())
        router.openOverlayPersistentBottomSheet(Sheet())
        router.openModalBottomSheet(Sheet(), title = "Pick")
        val modalContent = router.currentModalBottomSheet() as Sheet
        assertEquals("Pick", ShadowDialog.getLatestDialog().findViewById<TextView>(
            cyvatix.common.navigation.R.id.modal_bottom_sheet_title).text)
        assertTrue(router.isSearchFormOpen()!! && router.overlayBackStackSize() == 1)

        deliverResult(7)
        // The result goes only to the topmost layer, the modal sheet's content, not to the screen
        // under it.
        assertEquals(listOf(7), modalContent.results)
        assertEquals(emptyList<Int>(), screen.results)

        // Each back closes one layer, from the top: modal sheet, overlay sheet, overlay, search
        // form, persistent sheet, then the screen itself.
        router.back()
        assertFalse(router.isModalBottomSheetOpen()!!)
        assertTrue(ShadowDialog.getLatestDialog().let { !it.isShowing })
        router.back() // overlay persistent sheet
        assertTrue(router.currentPersistentBottomSheet() is Sheet && router.currentOverlay() is Overlay)
        router.back()
        assertEquals(0, router.overlayBackStackSize())
        router.back()
        assertFalse(router.isSearchFormOpen()!!)
        router.back()
        assertNull(router.currentPersistentBottomSheet())
        assertSame(screen, router.currentScreen())
        deliverResult(8)
        // Once the layers above are gone, the screen receives results itself.
        assertEquals(listOf(8), screen.results)
        router.back()
        assertSame(root, router.currentScreen())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // Back at the root screen of the tab finishes the activity.
        assertTrue(activity.isFinishing)

        val rootName = root.javaClass.simpleName
        // Opening in a tab logs →, adding a layer ↑, removing one ↓, popping a screen ← and
        // finishing ✕, in call order.
        assertEquals(
            listOf(
                "→ [Flights] $rootName", "→ [Flights] Screen", "↑ Sheet", "↑ SearchForm", "↑ Overlay", "↑ Sheet", "↑ Sheet",
                "↓ Sheet", "↓ Sheet", "↓ Overlay", "↓ SearchForm", "↓ Sheet", "← [Flights] Screen", "✕",
            ),
            log,
        )
    }

    @Test
    fun tabsKeepTheirBackStacksUntilLaunchAndSurviveRecreation() {
        // The first two configured tabs are taken as Flights and Hotels.
        val (flights, hotels) = (activity.application as TravelApp).config.tabs
        val screen = Screen()
        router.openScreen(screen)
        // Bottom bar item ids match tab positions: 1 selects Hotels and 0 is Flights.
        bar.selectedItemId = 1
        assertSame(hotels, router.currentTab())
        val hotelsRoot = router.currentScreen()!!
        router.switchTab(flights)
        // Switching back returns the Flights stack as it was left.
        assertSame(screen, router.currentScreen())
        assertEquals(0, bar.selectedItemId)
        router.openScreen(Screen())
        router.backToRoot()
        assertFalse(router.currentScreen() is Screen)

        router.openScreen(Screen())
        router.addOverlay(Overlay())
        // After recreation the tab, its screen and its overlay are restored.
        controller.recreate()
        assertSame(flights, router.currentTab())
        assertTrue(router.currentScreen() is Screen && router.currentOverlay() is Overlay)
        router.back()
        router.back()
        assertFalse(router.currentScreen() is Screen)

        router.openScreen(Screen())
        router.addOverlay(Overlay())
        // Launching Hotels gives it a new root screen and leaves no overlays.
        router.launch(hotels)
        assertEquals(1, bar.selectedItemId)
        assertNotSame(hotelsRoot, router.currentScreen())
        assertEquals(0, router.overlayBackStackSize())
        router.switchTab(flights)
        // The cleared stacks' screens are gone: only the new root of Flights is in the activity.
        assertFalse(router.currentScreen() is Screen)
        // The fragment manager must hold only the current Flights root, so cleared screens were
        // removed and not just hidden.
        assertEquals(listOf(router.currentScreen()), activity.supportFragmentManager.fragments)
    }
}

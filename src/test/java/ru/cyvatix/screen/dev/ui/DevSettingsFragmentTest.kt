/*
 * Checks the developer settings screen. Switches write dev settings, and the API-2 switch gates
 * the Ural-airlines switch. A one-proposal-per-airline filter is reapplied to a finished search
 * served by a StubServer. The host label tracks the setting only on the recreated view. Token
 * generation and restore, the marker preference, and feature-flag overrides are also covered. Each
 * test builds its activity through an ActivityController so it can recreate it.
 */
package ru.cyvatix.screen.dev.ui

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.ixdelia.feature.featureflags.FeatureFlagsFragment
import com.quaberen.travel.example.openFromProfile
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.base.R
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class DevSettingsFragmentTest {

    private val app = AppComponent.get()
    private val prefs = app.sharedPreferences()
    private val dev = app.devSettings()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The getter reads the controller each time, so after recreate() it returns the new activity.
     */
    private val activity get() = controller.get()

    @Before
    fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun open(): View = (activity.openFromProfile("Developer settings") as DevSettingsFragment).requireView()

    // a second second passes, so the click guard takes the next click
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Idling after every click applies its effects before assertions and, by the one-second wait,
     * lets the next click through.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun View.switch(id: Int) = findViewById<CompoundButton>(id)

    @Test
    fun switchesWriteSettingsAndApi2GatesUralAirlines() {
        val screen = open()
        screen.click(R.id.scCharter)
        assertTrue(dev.isCharter.get())
        // The Ural-airlines switch is disabled while API 2 is off, enabled when it is turned on,
        // and disabled again when it is turned back off.
        assertFalse(screen.switch(R.id.assistedBookingUralAirlinesSwitch).isEnabled)
        screen.click(R.id.assistedBookingApi2Switch)
        assertTrue(dev.assistedBookingApi2.get() && screen.switch(R.id.assistedBookingUralAirlinesSwitch).isEnabled)
        screen.click(R.id.assistedBookingApi2Switch)
        assertFalse(dev.assistedBookingApi2.get() || screen.switch(R.id.assistedBookingUralAirlinesSwitch).isEnabled)
    }

    @Test
    fun onePerAirlineRefiltersTheFinishedSearch() {
        // Port 0 asks the system for a free port, and the socket is closed before StubServer binds
        // it. The value start returns becomes the custom search host, so the search goes to the
        // stub.
        dev.customSearchHost.set(StubServer.start(ServerSocket(0).use { it.localPort }))
        val params = SearchParams.Builder().segments(listOf(Segment("MOW", "LED", "2030-06-03", "city", "city"))).build()
        app.searchManager().prepareAndStartSearch(params, SearchSource.SearchForm, false)
        // The search runs off the main thread, so the test waits until it has left SEARCHING.
        waitFor { app.searchManager().searchStatus != CyvatixSearchStatus.SEARCHING }
        val before = app.searchDataRepository().filteredProposals
        // This precondition needs some carrier to have several proposals; otherwise the filter
        // would change nothing visible.
        assertTrue(before.groupBy { it.validatingCarrier }.values.any { it.size > 1 })

        open().click(R.id.scAirlinesFilter)
        waitFor { dev.showOneProposalForEachAirline.get() }
        val after = app.searchDataRepository().filteredProposals
        // Every carrier is kept, but with exactly one proposal each.
        assertEquals(before.map { it.validatingCarrier }.toSet(), after.map { it.validatingCarrier }.toSet())
        assertEquals(after.size, after.map { it.validatingCarrier }.toSet().size)
    }

    /**
     * Polls for up to 20 seconds, idling the main looper and sleeping 20 ms between checks so
     * background work can post results. The final idle and assert make a timeout fail the test.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done())
    }

    @Test
    fun hostLabelFollowsTheSettingOnTheRecreatedViewOnly() {
        // Keeps the label of the first view, then recreates the activity before changing the host.
        val old = open().findViewById<TextView>(R.id.tvCustomSearchHost)
        controller.recreate()
        dev.customSearchHost.set("http://10.0.2.2:8080")
        idle()
        val screen = (activity.appRouter.currentScreen() as DevSettingsFragment).requireView()
        assertEquals("http://10.0.2.2:8080", screen.findViewById<TextView>(R.id.tvCustomSearchHost).text.toString())
        // The old view is no longer updated and keeps its empty text.
        assertEquals("", old.text.toString())
    }

    @Test
    fun generatedTokensAreRestoredOnce() {
        // With a preset token and current token, restore before any generation only shows a toast
        // and changes nothing.
        prefs.edit().putString("token", "initial").putString("current_token", "current").apply()
        val screen = open()
        screen.click(R.id.tvRestoreToken)
        assertEquals("Токен не менялся, нечего восстанавливать", ShadowToast.getTextOfLatestToast())

        // Generating twice must not replace the saved originals: restore still brings back
        // "initial" and "current". Each new token is 32 lowercase hex characters and differs from
        // current_token.
        screen.click(R.id.tvGenToken)
        screen.click(R.id.tvGenToken)
        assertTrue(prefs.getString("token", "")!!.matches(Regex("[0-9a-f]{32}")))
        assertTrue(prefs.getString("current_token", "") != prefs.getString("token", ""))
        screen.click(R.id.tvRestoreToken)
        assertEquals("initial", prefs.getString("token", ""))
        assertEquals("current", prefs.getString("current_token", ""))
        // The saved copy is removed after restoring, so a second restore has nothing to bring
        // back.
        assertFalse(prefs.contains(DevSettingsFragment.PREF_DEV_SAVED_INITIAL_TOKEN))
    }

    @Test
    fun markerIsStoredAndRemoved() {
        val screen = open()
        val marker = screen.findViewById<EditText>(R.id.etDevMarker)
        // The marker is written on every text change, without any button. A blank value removes
        // the key, and the reset button removes it too.
        marker.setText("qa-1")
        assertEquals("qa-1", prefs.getString("PREF_DEV_MARKER", null))
        marker.setText("  ")
        assertNull(prefs.getString("PREF_DEV_MARKER", null))
        marker.setText("qa-2")
        screen.click(R.id.btnResetDevMarker)
        assertFalse(prefs.contains("PREF_DEV_MARKER"))
    }

    @Test
    fun featureFlagsButtonOpensFlagsThatStoreOverrides() {
        // The flag defaults to true, so its checkbox, found by the tag equal to the flag name,
        // starts checked.
        app.featureFlagsDefaultValueStorage().setDefault("new_results", true)
        open().click(R.id.tvFeatureFlags)
        val flags = activity.appRouter.currentScreen() as FeatureFlagsFragment
        val flag = flags.requireView().findViewWithTag<CheckBox>("new_results")
        assertTrue(flag.isChecked)
        flag.performClick()
        // Clicking stores the override false under "feature_flag_override_" followed by the flag
        // name.
        assertEquals(false, prefs.getBoolean("feature_flag_override_new_results", true))
    }
}

/*
 * Robolectric tests cover TravelApp start-up. They check the one-time work of the ExampleApp that
 * Robolectric starts from the manifest, and that a second onCreate on the same app skips it. They
 * also cover config validation, and start-up failing on a missing or blank host string through a
 * subclass with overridden Resources. The stub server and the Rx io scheduler are set up once for
 * the class, and Rx is reset afterwards.
 */
package com.quaberen.travel.sdk

import android.content.Context
import android.content.res.Resources
import com.quaberen.travel.example.ExampleApp
import com.quaberen.travel.example.ExampleTab
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.iatasfetcher.IatasFetcherRepository
import ru.cyvatix.statistics.AppInstallTracker
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TravelAppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
            // the IATA lookups of Robolectric's start of the app answer before a test looks
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        }

        @JvmStatic
        @AfterClass
        fun resetRx() = RxJavaPlugins.reset()
    }

    @Test
    fun firstStartDoesTheOneTimeWorkAndALaterStartDoesNot() {
        val app = RuntimeEnvironment.getApplication() as ExampleApp // started by Robolectric as the manifest says
        val iatas = app.getSharedPreferences(IatasFetcherRepository.PREFERENCES, Context.MODE_PRIVATE)
        val install = app.getSharedPreferences(AppInstallTracker.PREFERENCES, Context.MODE_PRIVATE)
        // The first start has already cleared the first-launch flag.
        assertFalse(AppComponent.get().appPreferences().firstLaunch.get())
        // region US from the locale, no location permission: the stub server goes by the country
        assertEquals("NYC", iatas.getString(IatasFetcherRepository.KEY_SEARCH_FORM_ORIGIN, null))
        assertEquals("MAN", iatas.getString(IatasFetcherRepository.KEY_SEARCH_FORM_DESTINATION, null))
        assertEquals("NYC", iatas.getString(IatasFetcherRepository.KEY_NEAREST_IATA, null))
        // The first start counts as launch 1.
        assertEquals(1, install.getInt(AppInstallTracker.KEY_LAUNCH_COUNT, 0))
        // ThreeTen reads its time-zone rules from the app's assets
        assertEquals(ZoneOffset.ofHours(2), ZoneId.of("Europe/Berlin").rules.getOffset(LocalDateTime.of(2024, 7, 1, 12, 0)))

        // commit() writes synchronously, so the second start sees the cleared preferences.
        iatas.edit().clear().commit()
        app.onCreate()

        // With the first-launch flag off, the second start does not fetch the IATA codes again.
        assertTrue(iatas.all.isEmpty())
        // Each start adds to the launch count, 1 then 2.
        assertEquals(2, install.getInt(AppInstallTracker.KEY_LAUNCH_COUNT, 0))
    }

    @Test
    fun validateConfigRefusesAnEmptyTabList() {
        // A bare TravelApp with no config override is refused with the message below.
        val error = assertThrows(IllegalArgumentException::class.java) { TravelApp().validateConfig() }
        assertEquals("At least one tab should be specified in Config", error.message)
    }

    @Test
    fun aMissingOrBlankHostStringStopsStartUp() {
        assertEquals(
            "<string name=\"com_quaberen_marker\">your_value</string> is not found in your resources",
            startFailure("com_quaberen_marker", null)
        )
        assertEquals(
            "\"com_quaberen_flight_engine_host\" is not initialized in your resources",
            startFailure("com_quaberen_flight_engine_host", " ")
        )
    }

    // Starts a host whose resources lack the string [name] (value null) or give it [value].
    private fun startFailure(name: String, value: String?): String? {
        val base = RuntimeEnvironment.getApplication()
        // Uses the same assets, metrics and configuration as the real app, changing only the two
        // lookups below.
        val resources = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
            override fun getIdentifier(resName: String, type: String?, pkg: String?) =
                if (resName == name && value == null) 0 else super.getIdentifier(resName, type, pkg)

            override fun getString(id: Int) =
                if (value != null && id == super.getIdentifier(name, "string", base.packageName)) value else super.getString(id)
        }
        val host = object : TravelApp() {
            // Lists every ExampleTab, so the tab check is not the one that fails.
            override val config = Config(ExampleTab.values().toList())
            override fun getResources() = resources
            // attachBaseContext is protected, so attach() exposes it to the test.
            fun attach() = attachBaseContext(base.baseContext)
        }
        // The host must have a base context before onCreate can reach preferences or resources.
        host.attach()
        // Any RuntimeException subclass counts. Its message is returned for the caller to compare.
        return assertThrows(RuntimeException::class.java) { host.onCreate() }.message
    }
}

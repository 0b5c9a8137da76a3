/*
 * Tests the best-prices home-screen widget under Robolectric. Each test adds a widget through the
 * shadow AppWidgetManager, runs the fetch intent service on the test thread against the stub
 * server, and then reads the widget's views or the row factory's RemoteViews. The stub server and
 * the Rx hook are set once for the class. A test adds its widget before calling fetch(), so the
 * updates the service broadcasts have a widget to land on.
 */
package ru.cyvatix.ui.appwidget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import ru.cyvatix.core.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.results.SearchResultsFragment
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class BestPricesWidgetProviderTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
            // Work scheduled on Schedulers.io() runs at once on the calling thread, so
            // handleIntent() returns with its Rx work already done and no test has to wait for it.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        }

        @JvmStatic
        @AfterClass
        fun resetRx() = RxJavaPlugins.reset()
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The shadow creates widgets and, through getViewFor, gives the views that the provider's
     * latest RemoteViews produced for a widget id.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val manager = AppComponent.get().bestPricesManager()
    private val fetchService = BestPricesFetchIntentService::class.java.name

    /**
     * Returns the new widget's id. Its view is inflated from the given layout.
     */
    private fun addWidget() = widgets.createWidget(BestPricesWidgetProvider::class.java, R.layout.best_prices_widget_layout)

    // the fetch service's work (the places table, empty on this fresh install, filled first), then the widget updates it broadcasts
    private fun fetch() {
        // create().handleIntent() runs the service's intent handling on the test thread. Idling
        // the main looper afterwards applies anything that work posted to it before the assertions
        // read the widget.
        Robolectric.buildIntentService(BestPricesFetchIntentService::class.java).create().handleIntent()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A null active network reads as offline. The CONNECTED Wi-Fi info is marked available and
     * connected, so it reads as online.
     */
    private fun setOnline(online: Boolean) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        if (online) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) else null
    )

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.visibility(id: Int) = findViewById<View>(id).visibility

    @Test
    fun fetchShowsUpToSixBestPricesByPriceUnderTheOriginName() {
        val id = addWidget()
        assertTrue(AppComponent.get().appPreferences().widgetAdded.get())
        // Until the first fetch, the widget shows only its progress text.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).visibility(R.id.tvProgress))

        fetch()

        val widget = widgets.getViewFor(id)
        assertEquals("Moscow", widget.text(R.id.tv_origin))
        assertEquals(View.VISIBLE, widget.visibility(R.id.lv_best_prices))
        assertEquals(View.GONE, widget.visibility(R.id.rl_empty))
        // The factory is built directly, as RemoteViewsService would build it. onDataSetChanged()
        // loads the rows, and each row's RemoteViews is applied into a throwaway FrameLayout so
        // its texts can be read.
        val rows = BestPricesViewsFactory(app).run {
            onDataSetChanged()
            (0 until count).map { getViewAt(it).apply(app, FrameLayout(app)) }
        }
        // the 3 cheapest per km under 4500 km, then the long routes; cheaper ones from 1600 km up stay out
        assertEquals(listOf("Saint Petersburg", "Kazan", "Sochi", "Bangkok", "New York", "Chicago"), rows.map { it.text(R.id.tv_destination) })
        // Only the digits of each price are compared, so the currency sign and group separators
        // don't matter. For example, "3,500" reads as 3500.
        assertEquals(listOf(2900, 3500, 6100, 29800, 38500, 41200), rows.map { it.text(R.id.tv_price).filter(Char::isDigit).toInt() })
    }

    @Test
    fun tappingAPriceRowStartsTheSearchFromTheOriginToItsCityOnItsDate() {
        val id = addWidget()
        fetch()
        val list = widgets.getViewFor(id).findViewById<ListView>(R.id.lv_best_prices)
        // the rows as the launcher's list holds them (RemoteViewsService marks each a collection child)
        val rows = BestPricesViewsFactory(app).apply { onDataSetChanged() }
        // Stands in for the launcher's adapter so that the ListView holds real row views built
        // from the factory.
        list.adapter = object : BaseAdapter() {
            override fun getCount() = rows.count
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                rows.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)
        }
        // Without measure and layout the list has no children, and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.performItemClick(list.getChildAt(0), 0, 0)

        // Builds the activity from the intent the tap started. setup() takes it through create,
        // start and resume, and by then the search must be launched and its results screen shown.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val search = AppComponent.get().searchParamsRepository().getSearchParams()!!.segments.single()
        assertEquals(listOf("MOW", "LED", manager.bestPrices!![0].departDate), listOf(search.origin, search.destination, search.date))
        assertTrue(AppComponent.get().searchManager().isSearchLaunched)
        assertTrue(activity.appRouter.currentScreen() is SearchResultsFragment)
    }

    @Test
    fun anEmptyAnswerShowsNoResults() {
        val id = addWidget()
        // Setting an origin is expected to start the fetch service at once. nextStartedService
        // takes that start off the queue, and fetch() then runs the service.
        manager.onOriginSet("XXX")
        assertEquals(fetchService, shadowOf(app).nextStartedService.component?.className)

        fetch()

        val widget = widgets.getViewFor(id)
        assertEquals("XXX", widget.text(R.id.tv_origin))
        assertEquals(View.VISIBLE, widget.visibility(R.id.rl_empty))
        assertEquals(app.getString(R.string.widget_empty_notification), widget.text(R.id.tv_notification))
    }

    @Test
    fun offlineWithoutCacheShowsTheErrorWhoseRetryFetchesAgain() {
        val id = addWidget()
        // The network goes offline before the first fetch, so there is no cached data to fall back
        // on.
        setOnline(false)
        fetch()

        var widget = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, widget.visibility(R.id.rl_empty))
        assertEquals(app.getString(R.string.widget_error_notification), widget.text(R.id.tv_notification))
        // The retry button must start the fetch service again.
        widget.findViewById<View>(R.id.tv_notification_action_btn).performClick()
        assertEquals(fetchService, shadowOf(app).nextStartedService.component?.className)

        setOnline(true)
        fetch()
        assertEquals(View.VISIBLE, widgets.getViewFor(id).visibility(R.id.lv_best_prices))
        // with prices cached, a failed fetch keeps showing them
        setOnline(false)
        fetch()
        widget = widgets.getViewFor(id)
        assertEquals(View.VISIBLE, widget.visibility(R.id.lv_best_prices))
        assertEquals(View.GONE, widget.visibility(R.id.rl_empty))
    }

    @Test
    fun dataOlderThanTwentyMinutesIsMarkedForUpdateAndFetchedAgain() {
        addWidget()
        fetch()
        val prefs = app.getSharedPreferences("PREFS_BEST_PRICES", Context.MODE_PRIVATE)
        // Each pair gives an age in minutes and whether it should count as stale. 21 minutes is
        // 1,260,000 ms, past a 20-minute limit of 1,200,000 ms; 19 minutes is not.
        for ((minutes, stale) in listOf(19 to false, 21 to true)) {
            // commit() writes synchronously, so the manager reads the backdated time on the very
            // next call.
            prefs.edit().putLong("PROPERTY_BEST_LAST_UPDATE_TIME", System.currentTimeMillis() - minutes * 60_000L).commit()
            shadowOf(app).clearStartedServices()
            manager.updateWidgets(app)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(stale, manager.needToUpdate())
            // Reloading the factory is the step expected to start a fetch when the data is stale.
            // For fresh data, no service may start.
            BestPricesViewsFactory(app).onDataSetChanged()
            assertEquals(if (stale) fetchService else null, shadowOf(app).nextStartedService?.component?.className)
        }
    }

    @Test
    fun settingsAndOriginOpenTheWidgetSettingsWherePickingACityChangesTheOrigin() {
        val id = addWidget()
        val widget = widgets.getViewFor(id)
        widget.findViewById<View>(R.id.settings).performClick()
        // getIntExtra falls back to 0 when the extra is missing, so a launch with no launch type
        // fails this check.
        assertEquals(MainActivity.LAUNCH_TYPE_SETTINGS, shadowOf(app).nextStartedActivity.getIntExtra(MainActivity.KEY_LAUNCH_TYPE, 0))
        widget.findViewById<View>(R.id.tv_origin).performClick()
        val launch = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity.LAUNCH_TYPE_ORIGIN, launch.getIntExtra(MainActivity.KEY_LAUNCH_TYPE, 0))

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val cities = (activity.appRouter.currentOverlay() as BestPricesSettingsFragment).requireView().findViewById<ListView>(android.R.id.list)
        // Clicks the row by its position, found by searching the adapter's items for the city
        // name.
        cities.performItemClick(null, (0 until cities.count).first { cities.getItemAtPosition(it) == "Saint Petersburg" }, 0)
        assertEquals("LED", manager.origin)
        // Picking a city must both store its code as the origin and start a new fetch. The
        // following fetch() then shows the city's name as the origin.
        assertEquals(fetchService, shadowOf(app).nextStartedService.component?.className)
        fetch()
        assertEquals("Saint Petersburg", widgets.getViewFor(id).text(R.id.tv_origin))
    }
}

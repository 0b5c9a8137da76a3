package ru.cyvatix.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.quaberen.travel.sdk.TravelApp
import cyvatix.common.navigation.AppRouter
import cyvatix.common.navigation.Navigator
import cyvatix.common.navigation.Tab
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_main.*
import ru.cyvatix.R
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.searchform.rootsearchform.router.SearchFormRouter
import ru.cyvatix.ui.appwidget.BestPricesSettingsFragment

/**
 * The launcher activity. It shows the host's tabs in a bottom navigation bar and gives the app-wide
 * [AppRouter] a [Navigator] over its containers; every screen of the app opens through that router.
 */
class MainActivity : BaseActivity() {

    val appRouter: AppRouter = AppComponent.get().appRouter()

    private lateinit var tabs: List<Tab>
    private lateinit var navigator: Navigator
    private var navigationEventsLog: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs = (application as TravelApp).config.tabs
        // The bar's item ids are the tabs' positions.
        tabs.forEachIndexed { position, tab -> bottom_navigation.menu.add(Menu.NONE, position, position, tab.tag) }
        navigator = Navigator(
            tabs = tabs,
            tabContainerId = R.id.tab_container,
            persistentBottomSheetContainerId = R.id.persistent_bottom_sheet_container,
            searchFormContainerId = R.id.search_form_container,
            overlayContainerId = R.id.overlay_container,
            overlayPersistentBottomSheetContainerId = R.id.overlay_persistent_bottom_sheet_container,
            // Checking the item directly does not call the bar's listener back.
            onTabSelected = { tab -> bottom_navigation.menu.findItem(tabs.indexOf(tab))?.isChecked = true },
        )
        appRouter.navigator = navigator
        appRouter.attachActivity(this)
        navigationEventsLog = with(appRouter) { this@MainActivity.navigator.logNavigationEvents() }
        if (savedInstanceState == null) {
            appRouter.switchTab(tabs.first())
            openLaunchScreen(intent)
        } else {
            appRouter.restoreState()
        }
        bottom_navigation.setOnItemSelectedListener { item ->
            appRouter.switchTab(tabs[item.itemId])
            true
        }
        bottom_navigation.setOnItemReselectedListener { appRouter.reselectTab() }
    }

    // The best-prices widget opens the app at the widget's settings: its settings button with launch type 1,
    // its origin header (and "change city") with 4. A price row's fill-in names its city and dates: the search from
    // the widget's origin there starts as the search form starts one. Any other start stays at the first tab.
    private fun openLaunchScreen(intent: Intent) {
        when (intent.getIntExtra(KEY_LAUNCH_TYPE, 0)) {
            LAUNCH_TYPE_SETTINGS, LAUNCH_TYPE_ORIGIN -> appRouter.openOverlay(BestPricesSettingsFragment())
            else -> intent.getStringExtra(KEY_DESTINATION)?.let { destination ->
                val origin = AppComponent.get().bestPricesManager().origin
                val segments = listOfNotNull(
                    intent.getStringExtra(KEY_DEPART_DATE)?.let { Segment(origin, destination, it, Segment.TYPE_CITY, Segment.TYPE_CITY) },
                    intent.getStringExtra(KEY_RETURN_DATE)?.let { Segment(destination, origin, it, Segment.TYPE_CITY, Segment.TYPE_CITY) }
                )
                AppComponent.get().searchManager().prepareAndStartSearch(SearchParams.Builder().segments(segments).build(), SearchSource.BestPricesWidget)
                SearchFormRouter({ this }, appRouter).showSearchingScreen()
            }
        }
    }

    // The router closes the top layer, or finishes this activity at the root of the current tab.
    override fun onBackPressed() {
        appRouter.back()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A request a fragment made itself (Fragment.startActivityForResult) is answered through the
        // activity result registry; any other result goes to the top fragment.
        if (activityResultRegistry.dispatchResult(requestCode, resultCode, data)) return
        super.onActivityResult(requestCode, resultCode, data)
        appRouter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        appRouter.saveState()
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        navigationEventsLog?.dispose()
        appRouter.detachActivity(this)
        // The navigator refers to this activity's views; a recreated activity sets its own.
        if (appRouter.navigator === navigator) appRouter.navigator = null
        super.onDestroy()
    }

    companion object {
        const val KEY_LAUNCH_TYPE = "KEY_LAUNCH_TYPE"
        const val LAUNCH_TYPE_SETTINGS = 1
        const val LAUNCH_TYPE_ORIGIN = 4
        const val KEY_DESTINATION = "KEY_DESTINATION"
        const val KEY_DEPART_DATE = "KEY_DEPART_DATE"
        const val KEY_RETURN_DATE = "KEY_RETURN_DATE"
    }
}

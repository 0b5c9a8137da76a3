package ru.cyvatix.ui.appwidget

import android.app.IntentService
import android.content.Intent
import ru.cyvatix.di.AppComponent

/**
 * Fetches best prices for the widgets; started when their data is stale and by the error view's
 * retry button. First fills an empty places table, so that the widgets' header and rows name their cities.
 */
@Suppress("DEPRECATION")
class BestPricesFetchIntentService : IntentService("BestPricesFetchIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        AppComponent.get().placesRepository().fillPlacesSync()
        val bestPricesManager = AppComponent.get().bestPricesManager()
        bestPricesManager.fetchBestPrices(applicationContext)
        // Shows the progress while the answer is on its way, or the error when offline.
        bestPricesManager.updateWidgets(applicationContext)
    }
}

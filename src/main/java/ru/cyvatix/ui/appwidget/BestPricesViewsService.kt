/*
 * Supplies the best-prices widget's list rows. The service only hands out a factory; the factory
 * reloads its items on every widget update and starts a background fetch when the manager reports
 * the data as stale. Each row shows the city name (or the raw destination code when none is
 * known), the formatted dates and the price. Each row also carries a fill-in intent that
 * MainActivity reads to start a search to that row's destination.
 */
package ru.cyvatix.ui.appwidget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import ru.cyvatix.api.bestprices.`object`.BestPriceItem
import ru.cyvatix.core.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.ui.activity.MainActivity
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Gives the widget's list its rows: destination, dates and price of each best price.
 */
class BestPricesViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = BestPricesViewsFactory(applicationContext)
}

/**
 * Holds the rows as a plain list that only onDataSetChanged replaces; the other methods read it by
 * position.
 */
class BestPricesViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    private val bestPricesManager = AppComponent.get().bestPricesManager()
    private val placesRepository = AppComponent.get().placesRepository()
    private var items: List<BestPriceItem> = emptyList()

    override fun onCreate() = Unit

    /**
     * Called for every widget update; stale data (see [BestPricesManager.needToUpdate]) is fetched anew.
     */
    override fun onDataSetChanged() {
        // The fetch runs in a separate service, so this update still shows the stored prices, or
        // none; the fetched ones appear after the service calls updateWidgets.
        if (bestPricesManager.needToUpdate()) {
            context.startService(Intent(context, BestPricesFetchIntentService::class.java))
        }
        // When the manager has no prices, the list is empty and getCount returns 0.
        items = bestPricesManager.getBestPrices().orEmpty()
    }

    override fun onDestroy() = Unit

    override fun getCount(): Int = items.size

    override fun getViewAt(position: Int): RemoteViews {
        val item = items[position]
        return RemoteViews(context.packageName, R.layout.best_prices_widget_item).apply {
            val city = placesRepository.getCityNameForIataSync(item.destination)
            // An empty or null city name falls back to the destination code as it came in the
            // item.
            setTextViewText(R.id.tv_destination, if (city.isNullOrEmpty()) item.destination else city)
            // A missing return date is left out, so a one-way row shows a single date with no
            // dash.
            setTextViewText(R.id.tv_dates, listOfNotNull(item.departDate, item.returnDate).joinToString(" – ") { formatDate(it) })
            setTextViewText(
                R.id.tv_price,
                context.getString(R.string.widget_price, NumberFormat.getIntegerInstance().format(item.price), item.currency)
            )
            // Filled into the list's template (MainActivity): a tap starts the search to this row's city on its dates.
            setOnClickFillInIntent(
                R.id.ll_best_price_item,
                Intent().putExtra(MainActivity.KEY_DESTINATION, item.destination)
                    .putExtra(MainActivity.KEY_DEPART_DATE, item.departDate).putExtra(MainActivity.KEY_RETURN_DATE, item.returnDate)
            )
        }
    }

    /**
     * Reads the date as yyyy-MM-dd in the US locale and writes it back as the day and short month
     * name in the device's locale.
     */
    private fun formatDate(date: String): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)?.let { SimpleDateFormat("d MMM", Locale.getDefault()).format(it) } ?: date

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are only positions, which is why hasStableIds returns false.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}

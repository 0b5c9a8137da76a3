package ru.cyvatix.screen.subscriptionsall.view.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.cyvatix.base.R
import ru.cyvatix.db.objects.subscriptions.FlexibleSubscriptionDBModel
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.subscriptionsall.model.SubscriptionStatus
import ru.cyvatix.utils.PriceUtil

/** The parts the subscription rows share: dimming, dates and price. */
object SubscriptionsViewUtils {

    private const val NOT_ACTUAL_ALPHA = 0.4f

    fun setupActuality(views: List<View>, isActual: Boolean) {
        views.forEach { it.alpha = if (isActual) 1f else NOT_ACTUAL_ALPHA }
    }

    /** The segments' dates (yyyy-MM-dd; missing ones skipped) and the number of passengers. */
    fun setupDates(datesView: TextView, dates: List<String?>, passengersCount: Int) {
        val res = datesView.resources
        datesView.text = res.getString(
            R.string.subscription_dates,
            dates.filterNotNull().joinToString(" – ") { formatDate(it) },
            res.getQuantityString(R.plurals.subscription_passengers, passengersCount, passengersCount)
        )
    }

    fun setupDatesFlex(datesView: TextView, flexibleDbModel: FlexibleSubscriptionDBModel) {
        datesView.text = datesView.context.getString(
            R.string.subscription_dates_flexible,
            formatDate(flexibleDbModel.dateFrom),
            formatDate(flexibleDbModel.dateTo)
        )
    }

    /**
     * Shows a progress while the price is being checked, "unknown" when no price was found yet, and
     * otherwise the price per passenger with its change (red up, green down; hidden when none).
     * Prices and changes are stored for all [passengersCount] passengers.
     */
    fun setupPrice(
        priceView: TextView,
        priceUnknownView: View,
        priceDiffView: TextView,
        price: Long?,
        delta: Long?,
        passengersCount: Int,
        priceProgress: View,
        status: SubscriptionStatus
    ) {
        val updating = status == SubscriptionStatus.UPDATING
        priceProgress.visibility = if (updating) View.VISIBLE else View.GONE
        priceUnknownView.visibility = if (!updating && price == null) View.VISIBLE else View.GONE
        priceView.visibility = if (!updating && price != null) View.VISIBLE else View.GONE
        priceDiffView.visibility = if (priceView.visibility == View.VISIBLE && delta != null && delta != 0L) View.VISIBLE else View.GONE
        val count = passengersCount.coerceAtLeast(1)
        if (price != null) priceView.text = formatPrice(price / count, false)
        if (delta != null && delta != 0L) {
            priceDiffView.text = formatPrice(delta / count, true)
            val color = if (delta > 0) R.color.subscription_price_up else R.color.subscription_price_down
            priceDiffView.setTextColor(ContextCompat.getColor(priceDiffView.context, color))
        }
    }

    private fun formatDate(date: String) =
        LocalDate.parse(date).format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()))

    /** In the chosen currency, as results and ticket details show prices. */
    private fun formatPrice(amount: Long, signed: Boolean): String {
        val price = PriceUtil.formatPriceWithCurrency(AppComponent.get().currencyRatesRepository().inChosenCurrency(amount))
        return if (signed && amount > 0) "+$price" else price
    }
}

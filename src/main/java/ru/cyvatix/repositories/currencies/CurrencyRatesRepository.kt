package ru.cyvatix.repositories.currencies

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cyvatix.repositories.settings.SettingsRepository
import ru.cyvatix.utils.Price
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Currency rates to the unified currency, as the last search gave them; kept in preferences. They turn
 * unified prices into the chosen currency.
 */
@Singleton
class CurrencyRatesRepository @Inject constructor(
    private val preferences: SharedPreferences,
    private val settingsRepository: SettingsRepository
) {

    private val gson = Gson()

    fun updateCurrencyRates(rates: Map<String, Double>) {
        if (rates.isEmpty()) return
        preferences.edit().putString(KEY_RATES, gson.toJson(getCurrencyRates() + rates)).apply()
    }

    fun getCurrencyRates(): Map<String, Double> =
        preferences.getString(KEY_RATES, null)
            ?.let { gson.fromJson<Map<String, Double>>(it, object : TypeToken<Map<String, Double>>() {}.type) }
            .orEmpty()

    /** [unifiedPrice] in the chosen currency; in the unified currency while no search has given that currency's rate. */
    fun inChosenCurrency(unifiedPrice: Long): Price {
        val currency = settingsRepository.currency
        val rate = getCurrencyRates()[currency.lowercase()] ?: return Price(unifiedPrice, UNIFIED_CURRENCY)
        return Price(Math.round(unifiedPrice / rate), currency)
    }

    companion object {
        const val KEY_RATES = "currency_rates"
        const val UNIFIED_CURRENCY = "RUB"
    }
}

package ru.cyvatix.repositories.currencies

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Currency rates to the unified currency, as the last search gave them; kept in preferences.
 */
@Singleton
class CurrencyRatesRepository @Inject constructor(private val preferences: SharedPreferences) {

    private val gson = Gson()

    fun updateCurrencyRates(rates: Map<String, Double>) {
        if (rates.isEmpty()) return
        preferences.edit().putString(KEY_RATES, gson.toJson(getCurrencyRates() + rates)).apply()
    }

    fun getCurrencyRates(): Map<String, Double> =
        preferences.getString(KEY_RATES, null)
            ?.let { gson.fromJson<Map<String, Double>>(it, object : TypeToken<Map<String, Double>>() {}.type) }
            .orEmpty()

    companion object {
        const val KEY_RATES = "currency_rates"
    }
}

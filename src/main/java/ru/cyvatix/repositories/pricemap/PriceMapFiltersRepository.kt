package ru.cyvatix.repositories.pricemap

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The price map's filters kept across launches; the best-prices widget shares its origin.
 */
@Singleton
class PriceMapFiltersRepository @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("price_map_filters", Context.MODE_PRIVATE)

    fun saveOrigin(origin: String) {
        preferences.edit().putString(KEY_ORIGIN, origin).apply()
    }

    fun loadOrigin(defaultIata: String): String = preferences.getString(KEY_ORIGIN, null) ?: defaultIata

    private companion object {
        const val KEY_ORIGIN = "origin"
    }
}

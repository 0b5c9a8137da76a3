package ru.cyvatix.repositories.settings

import android.content.Context
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's settings kept on the device: contacts and the currency prices are shown in.
 */
@Singleton
class SettingsRepository @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    val email: String?
        get() = preferences.getString(KEY_EMAIL, null)

    val phoneNumber: String?
        get() = preferences.getString(KEY_PHONE_NUMBER, null)

    /**
     * The chosen currency code; until one is chosen, the currency of the device's locale (US dollars
     * where the locale has none).
     */
    var currency: String
        get() = preferences.getString(KEY_CURRENCY, null) ?: localeCurrency()
        set(value) = preferences.edit().putString(KEY_CURRENCY, value).apply()

    fun updateContacts(email: String?, phoneNumber: String?) {
        preferences.edit().putString(KEY_EMAIL, email).putString(KEY_PHONE_NUMBER, phoneNumber).apply()
    }

    private fun localeCurrency(): String =
        runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrNull() ?: DEFAULT_CURRENCY

    companion object {
        const val PREFERENCES = "settings"
        private const val KEY_EMAIL = "email"
        private const val KEY_PHONE_NUMBER = "phone_number"
        private const val KEY_CURRENCY = "currency"
        private const val DEFAULT_CURRENCY = "USD"
    }
}

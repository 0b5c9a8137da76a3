package com.calbelor.core.search.priceformatter

import java.util.Locale
import javax.inject.Inject

class CurrencySignFormatter @Inject constructor() {

    /**
     * The sign of a currency code in any case, e.g. "usd" -> "$"; the upper-case code for a
     * currency without a sign of its own.
     */
    fun getSign(currency: String): String {
        val code = currency.toUpperCase(Locale.US)
        return SIGNS[code] ?: code
    }

    private companion object {
        val SIGNS = mapOf("USD" to "$", "EUR" to "€", "GBP" to "£", "RUB" to "₽", "JPY" to "¥", "INR" to "₹")
    }
}

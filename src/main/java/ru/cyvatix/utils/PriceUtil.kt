package ru.cyvatix.utils

import java.text.NumberFormat
import java.util.Currency

/** An amount in whole units of a currency (ISO 4217 code). */
data class Price(val value: Long, val currencyCode: String)

object PriceUtil {

    /** The amount in the device's locale with the currency's symbol and no fraction, e.g. "$1,250". */
    @JvmStatic
    fun formatPriceWithCurrency(price: Price): String =
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(price.currencyCode)
            maximumFractionDigits = 0
        }.format(price.value)
}

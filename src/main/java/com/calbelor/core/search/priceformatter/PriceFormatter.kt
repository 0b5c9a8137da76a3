package com.calbelor.core.search.priceformatter

import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToLong

class PriceFormatter @Inject constructor(private val currencySignFormatter: CurrencySignFormatter) {

    /**
     * A whole price with grouped digits and the currency sign: "$1,235" for signs written before
     * the number, "1,235 ₽" for the others.
     */
    fun format(price: Double, currency: String): String {
        val number = NumberFormat.getIntegerInstance(Locale.getDefault()).format(price.roundToLong())
        val sign = currencySignFormatter.getSign(currency)
        return if (sign in PREFIX_SIGNS) "$sign$number" else "$number $sign"
    }

    private companion object {
        val PREFIX_SIGNS = setOf("$", "€", "£", "¥")
    }
}

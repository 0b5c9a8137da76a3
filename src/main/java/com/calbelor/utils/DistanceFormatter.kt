package com.calbelor.utils

import android.content.res.Resources
import com.calbelor.ui.view.hotel.R
import com.ixdelia.utils.distance.UnitSystem
import java.util.Locale
import kotlin.math.roundToInt

private const val METERS_IN_KM = 1000.0
private const val METERS_IN_MILE = 1609.344

class DistanceFormatter(private val resources: Resources) {

    /**
     * Metric distances under a kilometre in whole metres ("450 m"), longer ones in kilometres with
     * one decimal ("1.2 km"); imperial ones in miles with one decimal ("0.3 mi").
     */
    fun formatShortWithFirstKmScaledToMeters(meters: Int, unitSystem: UnitSystem): String {
        val (value, unit) = when {
            unitSystem == UnitSystem.IMPERIAL -> oneDecimal(meters / METERS_IN_MILE) to R.string.hl_miles_symbol
            meters < METERS_IN_KM -> meters.toString() to R.string.hl_meters_symbol
            else -> oneDecimal(meters / METERS_IN_KM) to R.string.hl_kilometers_symbol
        }
        return resources.getString(R.string.hl_km_miles_format, value, resources.getString(unit))
    }

    private fun oneDecimal(value: Double) = String.format(Locale.getDefault(), "%.1f", (value * 10).roundToInt() / 10.0)
}

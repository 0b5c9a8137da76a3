package com.calbelor.utils

import android.content.Context
import java.util.Locale
import kotlin.math.roundToInt

object AndroidUtils {

    private const val TABLET_MIN_WIDTH_DP = 600

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun isCurrentLanguageRussian(): Boolean = Locale.getDefault().language == "ru"
}

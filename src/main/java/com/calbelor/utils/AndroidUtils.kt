package com.calbelor.utils

import android.content.Context
import java.util.Locale

object AndroidUtils {

    private const val TABLET_MIN_WIDTH_DP = 600

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    @JvmStatic
    fun isCurrentLanguageRussian(): Boolean = Locale.getDefault().language == "ru"
}

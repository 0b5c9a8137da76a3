/*
 * Static helpers for device class, orientation, language and dp-to-pixel conversion. @JvmStatic
 * lets Java call them as static methods.
 */
package com.calbelor.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import kotlin.math.roundToInt

object AndroidUtils {

    /**
     * A smallest width of 600 dp or more counts as a tablet, whatever the orientation.
     */
    private const val TABLET_MIN_WIDTH_DP = 600

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP

    /**
     * For example, 3 dp at density 2.75 is 8.25, which rounds to 8 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun isCurrentLanguageRussian(): Boolean = Locale.getDefault().language == "ru"

    /**
     * Whether the device is a phone, not a tablet; false without a context.
     */
    @JvmStatic
    fun isDevicePhone(context: Context?): Boolean = context != null && !isTablet(context)

    /**
     * A null context, resources or configuration gives false, because null never equals the
     * landscape constant.
     */
    @JvmStatic
    fun isLandscape(context: Context?): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
}

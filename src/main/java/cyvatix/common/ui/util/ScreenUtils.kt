/*
 * Gives the current display width in pixels from the context's resources.
 */
package cyvatix.common.ui.util

import android.content.Context

object ScreenUtils {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

/*
 * Resource shortcuts for a View: colors, drawables, strings, plurals and pixel sizes, all resolved
 * through the view's own context.
 */
package cyvatix.common.ui.util

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * Nullable, like the result of ContextCompat.getDrawable.
 */
fun View.getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun View.getString(@StringRes id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)

/**
 * The quantity only picks the plural form; to print the number, pass it again in formatArgs.
 */
fun View.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
    resources.getQuantityString(id, quantity, *formatArgs)

/**
 * A dimension in whole pixels.
 */
fun View.getSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

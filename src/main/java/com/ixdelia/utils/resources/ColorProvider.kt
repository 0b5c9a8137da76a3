package com.ixdelia.utils.resources

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Colours for code that holds no context, e.g. presenters.
 */
class ColorProvider @Inject constructor(private val context: Context) {

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}

package com.ixdelia.utils.resources

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject

/**
 * Strings for code that holds no context, e.g. presenters.
 */
class StringProvider @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}

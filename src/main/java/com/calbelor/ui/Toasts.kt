package com.calbelor.ui

import android.content.Context
import android.widget.Toast
import com.calbelor.core.R

/**
 * The hotel side's short messages.
 */
object Toasts {

    fun showUncompletedSearchErrorFilters(context: Context) =
        Toast.makeText(context, R.string.hl_error_uncompleted_search_filters, Toast.LENGTH_SHORT).show()
}

package com.calbelor.utils.kotlin

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes
import java.text.NumberFormat

/**
 * A float-typed dimension (`<item type="dimen" format="float">`), e.g. an alpha.
 */
fun Context.getFloatDimension(@DimenRes id: Int): Float =
    TypedValue().also { resources.getValue(id, it, true) }.float

/**
 * The number with the locale's digit grouping, e.g. "1,234".
 */
fun Int.format(): String = NumberFormat.getIntegerInstance().format(this)

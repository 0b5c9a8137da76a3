package com.calbelor.ui.utils.kotlin

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

private const val SINGLE_CLICK_WINDOW_MS = 500L

/**
 * Clicks, with a repeated tap inside half a second dropped.
 */
fun View.singleClicks(): Observable<Unit> = clicks().throttleFirst(SINGLE_CLICK_WINDOW_MS, TimeUnit.MILLISECONDS)

/**
 * Whether the view is laid out right to left.
 */
val View.isRtl: Boolean
    @JvmName("isLayoutRtl") get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

fun View.isRtl(): Boolean = isRtl

/*
 * Shorthands that turn a view's enabled flag on or off.
 */
package ru.cyvatix.utils.extentions

import android.view.View

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

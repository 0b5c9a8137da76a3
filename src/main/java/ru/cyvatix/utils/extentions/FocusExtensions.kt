package ru.cyvatix.utils.extentions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Takes the focus from this view or the descendant that has it, and hides the keyboard it opened.
 * View.clearFocus() alone hands the focus to the window's first focusable view, often the same
 * field again, so the root view takes it first.
 */
fun View.clearFocusHack() {
    val focused = findFocus() ?: return
    rootView.isFocusableInTouchMode = true
    rootView.requestFocus()
    focused.clearFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
}

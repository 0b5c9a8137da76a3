package ru.cyvatix.utils.extentions

import android.view.View
import cyvatix.common.ui.util.MonkeySafeClickListener

/** Runs [action] on a click, ignoring clicks that follow the last one too quickly. */
fun View.onSafeClick(action: () -> Unit) {
    setOnClickListener(object : MonkeySafeClickListener() {
        override fun onSafeClick(v: View) = action()
    })
}

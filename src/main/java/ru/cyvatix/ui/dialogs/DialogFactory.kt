package ru.cyvatix.ui.dialogs

import android.app.Dialog
import android.content.Context

/**
 * Builds a dialog for the activity that shows it (see [DialogDelegate]).
 */
fun interface DialogFactory {
    fun create(context: Context): Dialog
}

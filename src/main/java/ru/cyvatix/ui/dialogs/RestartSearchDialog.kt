/*
 * Builds an alert that asks before a change that restarts the search. The confirm button runs the
 * callback, and the cancel button only closes the dialog. Factory defers building until
 * DialogDelegate supplies a context.
 */
package ru.cyvatix.ui.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ru.cyvatix.base.R

/**
 * Asks before a change that restarts the running search; [doOnConfirm] runs on the confirming button.
 */
class RestartSearchDialog(context: Context, doOnConfirm: () -> Unit) : AlertDialog(context) {

    init {
        setTitle(R.string.profile_restart_search_title)
        setMessage(context.getString(R.string.profile_restart_search_message))
        setButton(BUTTON_POSITIVE, context.getString(R.string.profile_restart_search_confirm)) { _, _ -> doOnConfirm() }
        // The empty listener still lets AlertDialog dismiss itself on this button.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.profile_restart_search_cancel)) { _, _ -> }
    }

    object Factory {
        /**
         * Wraps the callback so that DialogDelegate can build the dialog with its own activity.
         */
        fun create(doOnConfirm: () -> Unit) = DialogFactory { context -> RestartSearchDialog(context, doOnConfirm) }
    }
}

package ru.cyvatix.ui.dialogs

import android.app.Activity
import android.app.Dialog

/**
 * Shows an activity's dialogs one at a time: a new one replaces the one showing, and the activity
 * dismisses the last one when it is destroyed.
 */
class DialogDelegate(private val activity: Activity) {

    private var dialog: Dialog? = null

    fun createDialog(factory: DialogFactory) {
        dismissDialog()
        dialog = factory.create(activity).also { it.show() }
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}

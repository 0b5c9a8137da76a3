/*
 * A dialog fragment that takes its title and button labels from arguments built by create. It
 * reports the chosen button to a callback along with the tag the fragment was shown under. Callers
 * tell dialogs apart by that tag, so one callback can serve several dialogs.
 */
package ru.cyvatix.ui.dialogs.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A question with a positive and a negative answer; the answer goes to the callback with the
 * dialog's tag.
 */
class GoofyDialog : DialogFragment() {

    interface OnDialogActionCallback {
        fun onDialogActionEvent(tag: String?, action: DialogAction)
    }

    /**
     * Exactly two answers, so a when over them needs no else branch.
     */
    sealed class DialogAction {
        object POSITIVE : DialogAction()
        object NEGATIVE : DialogAction()
    }

    /**
     * Set only by create; while it is null, a button press is not reported to anyone.
     */
    private var callback: OnDialogActionCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments, so instances should come from
        // create.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(KEY_TITLE))
            .setPositiveButton(args.getString(KEY_POSITIVE)) { _, _ -> callback?.onDialogActionEvent(tag, DialogAction.POSITIVE) }
            .setNegativeButton(args.getString(KEY_NEGATIVE)) { _, _ -> callback?.onDialogActionEvent(tag, DialogAction.NEGATIVE) }
            .create()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"

        fun create(
            title: String,
            positiveButtonText: String,
            negativeButtonText: String,
            callback: OnDialogActionCallback
        ): GoofyDialog = GoofyDialog().apply {
            // The texts go into the arguments, so they survive the fragment being recreated; the
            // callback is kept in a plain field instead.
            arguments = bundleOf(KEY_TITLE to title, KEY_POSITIVE to positiveButtonText, KEY_NEGATIVE to negativeButtonText)
            this.callback = callback
        }
    }
}

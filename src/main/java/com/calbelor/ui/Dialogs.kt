/*
 * Waiting dialogs for sharing, shown through the activity's fragment manager.
 */
package com.calbelor.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.calbelor.strings.R

object Dialogs {

    private const val SHARE_WAITING_TAG = "share_waiting"

    /**
     * Shows at once a dialog that waits, without a cancel, for a link to share.
     */
    fun showShareWaitingDialog(activity: FragmentActivity): DialogFragment =
        WaitingDialogFragment().apply {
            // Neither back nor an outside tap closes it, so the caller has to dismiss the returned
            // fragment.
            isCancelable = false
            // showNow commits synchronously, so the dialog is already attached on return; it
            // throws if the activity's state has already been saved.
            showNow(activity.supportFragmentManager, SHARE_WAITING_TAG)
        }

    class WaitingDialogFragment : DialogFragment() {

        @Suppress("DEPRECATION")
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            ProgressDialog(requireContext()).apply {
                // A spinner with no progress value.
                isIndeterminate = true
                setMessage(getString(R.string.hl_waiting_message))
            }
    }
}

package com.calbelor.ui.screen.hotel.main.sharing

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.calbelor.analytics.Constants
import com.calbelor.strings.R
import javax.inject.Inject

/**
 * Opens the system share sheet for a link, tagged with where it was shared from.
 */
class SharingDelegate @Inject constructor() {

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The sheet opens on the next main-loop turn, after a waiting dialog has gone; [reset] cancels
     * a sheet not opened yet.
     */
    fun showSharing(activity: FragmentActivity, referrer: Constants.ShareReferrer, model: SharingViewModel) {
        val link = Uri.parse(model.url).buildUpon().appendQueryParameter("referrer", referrer.value).build()
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, model.title)
            .putExtra(Intent.EXTRA_TEXT, "${model.title}\n$link")
        handler.post { activity.startActivity(Intent.createChooser(send, activity.getString(R.string.hl_hotel_sharing_chooser_title))) }
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
    }
}

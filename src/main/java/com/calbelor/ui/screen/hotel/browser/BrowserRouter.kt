package com.calbelor.ui.screen.hotel.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.calbelor.strings.R
import cyvatix.common.navigation.AppRouter
import timber.log.Timber
import javax.inject.Inject

/**
 * The browser's ways out: closing it, and the mail app for booking help. Holds the activity of
 * the screen while its view lives.
 */
@BrowserScope
class BrowserRouter @Inject constructor(private val appRouter: AppRouter) {

    private var activity: FragmentActivity? = null

    fun onActivityCreated(activity: FragmentActivity?) {
        this.activity = activity
    }

    fun onActivityDestroyed() {
        activity = null
    }

    /**
     * Whether the app runs as an instant app (not installed).
     */
    fun isInstantApp(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity?.packageManager?.isInstantApp == true

    /**
     * A mail to support about booking [offer], with the page it was on.
     */
    fun openHelp(offer: BookingOffer, url: String?) {
        val activity = activity ?: return
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.hl_booking_help_support_email_subject, offer.gateName))
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(offer.gateName, offer.price, offer.offerId, url).joinToString("\n"))
        try {
            activity.startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    fun close() {
        appRouter.back()
    }
}

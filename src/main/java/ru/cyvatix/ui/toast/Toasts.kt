/*
 * Shows short toasts through two private show overloads. Each public function picks a string
 * resource, fills in a message or reason where one is passed, and shows the text for the short
 * duration. Functions that take a nullable Context do nothing and return null when it is null, so
 * a screen that has lost its host can still call them. Functions that take a non-null Context
 * always show their message.
 */
package ru.cyvatix.ui.toast

import android.content.Context
import android.widget.Toast
import ru.cyvatix.R

/**
 * The app's short messages, grouped by the part of the app that shows them.
 */
object Toasts {

    object Passenger {

        fun showPassengerAddedSuccessfully(context: Context) = show(context, R.string.passenger_added)

        /**
         * A null throwable message becomes an empty string in the formatted text, not the word
         * null.
         */
        fun showPassengerAddedError(context: Context, throwable: Throwable) =
            show(context, context.getString(R.string.passenger_added_error, throwable.message.orEmpty()))

        fun showFirstNameIncorrect(context: Context) = show(context, R.string.first_name_incorrect)

        fun showLastNameIncorrect(context: Context) = show(context, R.string.last_name_incorrect)

        fun showSecondNameIncorrect(context: Context) = show(context, R.string.second_name_incorrect)
    }

    object Search {

        fun showAgencyAdapterServerError(context: Context?) = context?.let { show(it, R.string.agency_adapter_server_error) }

        fun showSubscriptionNotAvailableForBusinessClass(context: Context?) =
            context?.let { show(it, R.string.subscription_business_class_refused) }
    }

    object Subscriptions {

        /** The server's reason when there is one, else a general message. */
        fun showError(context: Context?, error: Throwable?) = context?.let {
            // The reason here is only the throwable's message. Any non-null message, whatever it
            // holds, takes the reason form, and a null error or null message falls back to the
            // general text.
            show(it, error?.message?.let { reason -> it.getString(R.string.subscription_error_reason, reason) }
                ?: it.getString(R.string.subscription_error))
        }

        fun showTicketsUpdating(context: Context?) = context?.let { show(it, R.string.subscription_ticket_updating) }

        fun showTicketsDisappeared(context: Context?) = context?.let { show(it, R.string.subscription_ticket_disappeared) }
    }

    object Ticket {

        fun showTicketOutdated(context: Context?) = context?.let { show(it, R.string.ticket_outdated) }
    }

    object Hotels {

        fun showHotelsSearchStartError(context: Context) = show(context, R.string.hotels_search_start_error)
    }

    fun showNoInternet(context: Context?) = context?.let { show(it, R.string.no_internet) }

    fun showAutofillAlert(context: Context?) = context?.let { show(it, R.string.autofill_alert) }

    /**
     * Resolves the resource id with the same context first, so both overloads end in a single
     * Toast call.
     */
    private fun show(context: Context, text: Int) = show(context, context.getString(text))

    private fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

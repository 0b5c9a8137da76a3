package ru.cyvatix.screen.ticketdetails.presenter

import android.content.Intent
import ru.cyvatix.di.MainActivityProvider

/** Offers the ticket's text to the apps that can send it. */
internal fun MainActivityProvider.shareTicket(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    getActivity()?.startActivity(Intent.createChooser(send, null))
}

/*
 * Declares what a ticket details screen must do: redraw itself from a new model, and show each
 * error or toast its caller asks for.
 */
package ru.cyvatix.screen.ticketdetails.view

import ru.cyvatix.screen.ticketdetails.model.TicketDetailsModel

interface TicketDetailsView {
    fun update(viewModel: TicketDetailsModel)
    fun showError()
    fun showHotelsSearchStartError()
    fun showNoInternetErrorMessage()
    fun showDefaultError()
    fun showTicketDatePassedMessage()
    fun showSubscriptionNotAvailableForBusinessClassToast()
}

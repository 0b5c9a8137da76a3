/*
 * Declares what a subscription ticket screen must do: redraw itself from a new model, and show
 * each error, message or toast its caller asks for.
 */
package ru.cyvatix.screen.ticketdetails.view

import ru.cyvatix.screen.ticketdetails.model.SubscriptionTicketModel

interface SubscriptionTicketView {
    fun update(viewModel: SubscriptionTicketModel)
    fun showError()
    fun showNoInternetErrorMessage()
    fun showDefaultError()
    fun showTicketDatePassedMessage()
    fun showTicketUpdatingToast()
    fun showTicketDisappearedFromResultsToast()
    fun showHotelsSearchStartError()
}

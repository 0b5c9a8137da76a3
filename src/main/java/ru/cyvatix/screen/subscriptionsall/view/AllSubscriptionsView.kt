package ru.cyvatix.screen.subscriptionsall.view

import ru.cyvatix.screen.subscriptionsall.model.items.AllSubscriptionsListItem

interface AllSubscriptionsView {

    fun showItems(items: List<AllSubscriptionsListItem>)

    /** The row at [position] changed only in its price check. */
    fun updateItem(items: List<AllSubscriptionsListItem>, position: Int)

    fun showError(error: Throwable)
}

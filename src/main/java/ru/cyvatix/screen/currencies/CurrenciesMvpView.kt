package ru.cyvatix.screen.currencies

interface CurrenciesMvpView {

    fun displayItems(items: List<CurrencyListItem>)

    /**
     * [currency] is chosen and stored: the screen closes and hands it on.
     */
    fun applyChanges(currency: String)

    /**
     * Asks the user before a change that restarts the running search.
     */
    fun requestConfirmation(doOnConfirm: () -> Unit)
}

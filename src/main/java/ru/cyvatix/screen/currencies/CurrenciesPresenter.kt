package ru.cyvatix.screen.currencies

import cyvatix.common.navigation.AppRouter
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.settings.SettingsRepository
import ru.cyvatix.search.SearchManager
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

/**
 * The currency list, filtered by the typed text (code or name), with the current currency marked.
 * Choosing another currency while a search runs needs the user's confirmation first, and then restarts
 * that search.
 */
class CurrenciesPresenter @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val searchManager: SearchManager,
    private val appRouter: AppRouter
) : BasePresenter<CurrenciesMvpView>() {

    // Metals, funds and testing codes have no minor unit (-1 fraction digits) and are left out.
    private val currencies: List<Currency> = Currency.getAvailableCurrencies()
        .filter { it.defaultFractionDigits >= 0 }
        .sortedBy { it.currencyCode }
    private var searchText = ""

    override fun attachView(view: CurrenciesMvpView) {
        super.attachView(view)
        displayItems()
    }

    fun onSearchTextChanged(text: String) {
        searchText = text.trim()
        displayItems()
    }

    fun onCurrencySelected(item: CurrencyListItem) {
        if (!item.isSelected && searchManager.isSearchLaunched) {
            view?.requestConfirmation {
                applyCurrency(item.code)
                searchManager.cyvatixSDK.getSearchParamsOfLastSearch()?.let(searchManager::restartSearch)
            }
        } else {
            applyCurrency(item.code)
        }
    }

    fun goBack() {
        appRouter.back()
    }

    private fun applyCurrency(code: String) {
        settingsRepository.currency = code
        view?.applyChanges(code)
    }

    private fun displayItems() {
        val current = settingsRepository.currency
        val locale = Locale.getDefault()
        view?.displayItems(currencies
            .map { CurrencyListItem(code = it.currencyCode, name = it.getDisplayName(locale), isSelected = it.currencyCode == current) }
            .filter { it.code.contains(searchText, ignoreCase = true) || it.name.contains(searchText, ignoreCase = true) })
    }
}

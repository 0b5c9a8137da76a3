package ru.cyvatix.constants

/** Where a search was started from; [searchParamsSource] goes into its params. */
sealed class SearchSource(val searchParamsSource: String) {

    object SearchForm : SearchSource("search_form")

    object BestPricesWidget : SearchSource("best_prices_widget")
}

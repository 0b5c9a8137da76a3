package ru.cyvatix.screen.searchform.openjaw.view

import ru.cyvatix.repositories.searching.models.openjaw.OpenJawSearchFormViewModel

/** What the open-jaw presenter asks of its view. */
interface OpenJawMvpView {
    fun setOpenJawSearchViewListener(listener: OpenJawView.OpenJawSearchViewListener)
    fun updateView(viewModel: OpenJawSearchFormViewModel)
    fun showNoInternetToast()
    fun showErrorToast(message: String?)
}

package ru.cyvatix.screen.searchform.simple.interactor

import ru.cyvatix.repositories.minprices.MinPricesRepository

/** The simple form's min prices (its calls come with that form). */
class MinPricesInteractor(private val minPricesRepository: MinPricesRepository)

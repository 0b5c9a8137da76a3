package ru.cyvatix.repositories.minprices

import javax.inject.Inject
import javax.inject.Singleton

/** The calendar min-prices source of the simple search form (its calls come with that form). */
@Singleton
class MinPricesRepository @Inject constructor()

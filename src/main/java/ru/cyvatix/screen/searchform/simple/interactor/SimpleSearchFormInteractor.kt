package ru.cyvatix.screen.searchform.simple.interactor

import android.content.SharedPreferences
import ru.cyvatix.repositories.searching.SearchParamsStorage
import ru.cyvatix.screen.searchform.simple.validator.SimpleSearchParamsValidator
import ru.cyvatix.search.SearchManager
import ru.cyvatix.utils.DeviceDataProvider

/** The simple form's interactor (its calls come with that form). */
class SimpleSearchFormInteractor(
    private val searchParamsStorage: SearchParamsStorage,
    private val searchManager: SearchManager,
    private val deviceDataProvider: DeviceDataProvider,
    private val validator: SimpleSearchParamsValidator,
    private val preferences: SharedPreferences
)

package ru.cyvatix.search

import javax.inject.Inject
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.repositories.searching.SearchParamsStorage

/**
 * Runs (off the main thread) when a search has started: the form the params came from keeps them,
 * without telling the forms again.
 */
class SearchStartHandler @Inject constructor(private val searchParamsStorage: SearchParamsStorage) {

    fun onSearchStarted(searchParams: SearchParams) {
        if (searchParams.type == SearchParams.TYPE_OPEN_JAW) {
            searchParamsStorage.saveOpenJawSearchParams(searchParams, false)
        } else {
            searchParamsStorage.saveSimpleSearchParams(searchParams, false)
        }
    }
}

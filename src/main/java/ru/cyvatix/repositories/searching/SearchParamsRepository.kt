package ru.cyvatix.repositories.searching

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.core.search.params.SearchParams

/** The params of the search that runs or ran last, and whether it is a metropolis search. */
@Singleton
class SearchParamsRepository @Inject constructor() {

    @Volatile
    private var searchParams: SearchParams? = null

    @Volatile
    var isMetropolis: Boolean = false
        private set

    fun setSearchParams(searchParams: SearchParams, isMetropolis: Boolean) {
        this.searchParams = searchParams
        this.isMetropolis = isMetropolis
    }

    fun getSearchParams(): SearchParams? = searchParams
}

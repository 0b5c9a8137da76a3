package ru.cyvatix.search.searchsource

import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.constants.SearchSource

/** Where the last search was started from. */
@Singleton
class SearchSourceStore @Inject constructor() {

    @Volatile
    var lastSearchSource: SearchSource? = null
}

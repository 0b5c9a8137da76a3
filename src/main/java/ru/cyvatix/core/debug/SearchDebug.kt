package ru.cyvatix.core.debug

import ru.cyvatix.di.AppComponent

/** Debug view of the last search: its data as the search repository keeps it. */
class SearchDebug private constructor() {

    private val searchData get() = AppComponent.get().searchDataRepository().getSearchData()

    /** True once a search has left its data. */
    val isContainsSearchMetaInf: Boolean get() = searchData != null

    /** Lines describing the last search, empty without one. */
    fun describeLastSearch(): List<String> {
        val data = searchData ?: return emptyList()
        val repository = AppComponent.get().searchDataRepository()
        return listOf(
            "Search id: ${data.searchId}",
            "Complex search: ${data.isComplexSearch}",
            "Last chunk: ${data.lastChunkId}",
            "Proposals: ${data.proposals.size}",
            "Shown after filters: ${repository.filteredProposals.size}",
            "Gates: ${data.gatesInfo.size} (hidden ${data.gatesInfo.values.count { it.isHidden }})",
            "Airlines: ${data.airlines.size}"
        )
    }

    companion object {
        private val instance = SearchDebug()

        @JvmStatic
        fun getInstance() = instance
    }
}

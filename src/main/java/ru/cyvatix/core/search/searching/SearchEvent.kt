package ru.cyvatix.core.search.searching

import ru.cyvatix.core.search.`object`.SearchData

/**
 * What a search has found after a chunk: type [INTERMEDIATE] while chunks keep coming, [FINAL] for
 * the last one.
 */
class SearchEvent(val type: Int, val searchData: SearchData) {

    companion object {
        const val FINAL = 0
        const val INTERMEDIATE = 1
    }
}

package com.calbelor.core.filters

import com.calbelor.core.filters.di.CoreFiltersScope
import com.calbelor.sdk.model.SearchResult
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * The hotel filters for the search results; every filter view and results screen reads them here.
 */
@CoreFiltersScope
class FiltersRepository @Inject constructor() {

    private val states = BehaviorRelay.createDefault(FiltersState())

    val state: FiltersState get() = states.value!!

    /**
     * The current filters and every later change.
     */
    fun observeState(): Observable<FiltersState> = states.distinctUntilChanged()

    /**
     * Each of the search [results] with the filters in force, again whenever either changes.
     */
    fun observeWithResults(results: Observable<SearchResult>): Observable<Pair<SearchResult, FiltersState>> =
        Observable.combineLatest(results, observeState(), BiFunction { result: SearchResult, filters: FiltersState -> result to filters })

    fun update(change: (FiltersState) -> FiltersState) = synchronized(this) { states.accept(change(state)) }
}

package com.calbelor.core.filters

import com.calbelor.core.filters.di.CoreFiltersScope
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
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

    fun update(change: (FiltersState) -> FiltersState) = synchronized(this) { states.accept(change(state)) }
}

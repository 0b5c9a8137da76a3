package com.calbelor.core.search

import com.calbelor.core.search.di.CoreSearchScope
import com.calbelor.sdk.HotelSearchClient
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.model.SearchResult
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Runs the hotel search of the saved search params and keeps its result for every screen that
 * shows it (list, filters, offers, map, favourites).
 */
@CoreSearchScope
class SearchRepository @Inject constructor(
    private val searchPreferences: SearchPreferences,
    private val searchClient: HotelSearchClient
) {

    private val results = BehaviorRelay.create<SearchResult>()

    /**
     * The latest result, null before the first search ends.
     */
    val lastResult: SearchResult? get() = results.value

    /**
     * Searches on an IO thread; the result is kept and then given.
     */
    fun search(): Single<SearchResult> = searchClient.search(searchPreferences.searchParams.get())
        .subscribeOn(Schedulers.io())
        .doOnSuccess(results::accept)

    /**
     * The latest result and every later one.
     */
    fun observeResults(): Observable<SearchResult> = results.hide()
}

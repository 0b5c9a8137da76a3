/*
 * What PriceFilterComponent needs from outside: the application for strings, schedulers, the
 * filters and search repositories, and the price formatter. PriceFilterDependenciesComponent is
 * one implementation.
 */
package com.calbelor.ui.screen.filters.price

import android.app.Application
import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.ixdelia.utils.rx.RxSchedulers

/**
 * What the price filter takes from the hotel components.
 */
interface PriceFilterDependencies {

    fun application(): Application

    fun rxSchedulers(): RxSchedulers

    fun filtersRepository(): FiltersRepository

    fun searchRepository(): SearchRepository

    fun priceFormatter(): PriceFormatter
}

/*
 * Drives the price filter from the shared filters state and the latest results. Each
 * results-and-filters pair recomputes the span of the hotels' cheapest offer prices, kept in
 * prices and currency so that later fractional bar moves can be turned back into prices. Dragging
 * updates only the label, a release writes the price filter and a label tap clears it.
 */
package com.calbelor.ui.screen.filters.price

import android.app.Application
import android.graphics.PointF
import com.calbelor.core.R
import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.filters.FiltersState
import com.calbelor.core.filters.fractionsOf
import com.calbelor.core.filters.valuesAt
import com.calbelor.core.search.SearchRepository
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.sdk.model.SearchResult
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.mvp.presenter.BasePresenter
import timber.log.Timber
import javax.inject.Inject

/**
 * The price filter over the results' cheapest offers: the chart counts hotels per price band, the
 * bar selects a part of the price range, a release sets the filter and the checked label clears it.
 */
class PriceFilterPresenter<V : PriceFilterContract.View> @Inject constructor(
    private val application: Application,
    private val rxSchedulers: RxSchedulers,
    private val filtersRepository: FiltersRepository,
    private val searchRepository: SearchRepository,
    private val priceFormatter: PriceFormatter
) : BasePresenter<V>() {

    /**
     * 0.0..0.0 until a result with prices is bound; the drag handlers read it.
     */
    private var prices = 0.0..0.0
    private var currency = ""

    override fun attachView(view: V) {
        super.attachView(view)
        // Loading is shown only while no search result exists yet.
        view.bindTo(notInitialized(isLoading = searchRepository.lastResult == null))
        filtersRepository.observeWithResults(searchRepository.observeResults())
            .observeOn(rxSchedulers.ui())
            .subscribeUntilDetach({ (result, filters) -> bind(result, filters) }, Timber::e)
        view.priceRangeTrackingChanges()
            .subscribeUntilDetach({ this.view?.bindTo(PriceFilterViewModel.PriceRangeLabel(format(prices.valuesAt(it)))) }, Timber::e)
        view.priceRangeChanges()
            .subscribeUntilDetach({ range -> filtersRepository.update { it.copy(price = prices.valuesAt(range)) } }, Timber::e)
        view.priceLabelClicks()
            .subscribeUntilDetach({ filtersRepository.update { it.copy(price = null) } }, Timber::e)
    }

    private fun bind(result: SearchResult, filters: FiltersState) {
        val hotelPrices = result.hotels.mapNotNull { it.minPriceOffer?.price }
        // No hotel has an offer price, so the filter shows its idle state instead of a chart.
        if (hotelPrices.isEmpty()) {
            view?.bindTo(notInitialized(isLoading = false))
            return
        }
        // Non-null because the list is not empty; e.g. prices 80, 120 and 310 give 80.0..310.0.
        prices = hotelPrices.minOrNull()!!..hotelPrices.maxOrNull()!!
        currency = result.searchParams.additionalData.currency
        // With no filter, the whole span is selected and isEnabled is false.
        val selection = filters.price ?: prices
        view?.bindTo(
            PriceFilterViewModel.Initialized(
                priceRangeFormatted = format(selection),
                isEnabled = filters.price != null,
                sliderRange = prices.fractionsOf(selection),
                chartPoints = chart(hotelPrices)
            )
        )
    }

    /**
     * The share of hotels in each of [CHART_BARS] equal price bands, the fullest band at 1.
     */
    private fun chart(hotelPrices: List<Double>): List<PointF> {
        val counts = IntArray(CHART_BARS)
        hotelPrices.forEach { price ->
            val band = prices.fractionsOf(price..price).start
            // A price at the top of the span gives 1.0 * 12 = 12, which is coerced into the last
            // band, 11.
            counts[(band * CHART_BARS).toInt().coerceAtMost(CHART_BARS - 1)]++
        }
        // At least 1, since every price adds one to some band.
        val fullest = counts.maxOrNull()!!.toFloat()
        // x is the band's centre, e.g. band 0 at 0.5/12 ≈ 0.042. y is relative, e.g. 2 hotels
        // against a fullest band of 8 give 0.25.
        return counts.mapIndexed { i, count -> PointF((i + 0.5f) / CHART_BARS, count / fullest) }
    }

    private fun notInitialized(isLoading: Boolean) =
        PriceFilterViewModel.NotInitialized(application.getString(R.string.hl_filter_price), emptyList(), isLoading)

    private fun format(range: ClosedFloatingPointRange<Double>) =
        "${priceFormatter.format(range.start, currency)} – ${priceFormatter.format(range.endInclusive, currency)}"

    private companion object {
        const val CHART_BARS = 12
    }
}

/*
 * Drives the distance filter item from the shared filters state and the latest search results. On
 * attach it binds a placeholder, then rebinds the bar on each results-and-filters pair. It also
 * turns the view's streams into repository updates: a release sets the distance, a label tap
 * clears it, a target tap moves to the next target and the map button opens a location picker.
 * Both ways of changing the target also clear the distance.
 */
package com.calbelor.ui.screen.filters.distance

import android.content.res.Resources
import com.calbelor.api.model.Coordinates
import com.calbelor.core.R
import com.calbelor.core.filters.DistanceTarget
import com.calbelor.core.filters.FiltersRepository
import com.calbelor.core.filters.FiltersState
import com.calbelor.core.search.SearchRepository
import com.calbelor.feature.locationpicker.DaggerLocationPickerFeatureComponent
import com.calbelor.feature.locationpicker.LocationPickerFeatureDependencies
import com.calbelor.feature.locationpicker.LocationPickerFragment
import com.calbelor.feature.locationpicker.LocationPickerInitialData
import com.calbelor.sdk.model.SearchResult
import com.calbelor.utils.DistanceFormatter
import com.ixdelia.maps.model.LatLng
import com.ixdelia.utils.distance.UnitSystem
import com.ixdelia.utils.rx.RxSchedulers
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * The "up to N" distance filter: the bar runs from 0 to the farthest result from the target; a
 * release sets the filter, the checked label clears it, the target title switches to the next target
 * (the city centre, then the nearest place of each kind the results know) and "select on map" makes
 * a picked point the target.
 */
class DistanceFilterPresenter @Inject constructor(
    private val filtersRepository: FiltersRepository,
    private val searchRepository: SearchRepository,
    private val appRouter: AppRouter,
    private val resources: Resources,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<DistanceFilterContract.View>() {

    private val distanceFormatter = DistanceFormatter(resources)

    override fun attachView(view: DistanceFilterContract.View) {
        super.attachView(view)
        val state = filtersRepository.state
        // Shown before any results: the stored distance, or the "any distance" text when none is
        // set, with the current target's title.
        view.bindTo(
            DistanceFilterViewModel.NotInitialized(
                state.distance?.let(::format) ?: resources.getString(R.string.hl_filters_any_distance),
                title(state.distanceTarget)
            )
        )
        // Each pair goes to bind on the UI scheduler, since bind touches the view.
        filtersRepository.observeWithResults(searchRepository.observeResults())
            .observeOn(rxSchedulers.ui())
            .subscribeUntilDetach({ (result, filters) -> bind(result, filters) }, Timber::e)
        // While dragging only the label changes; the repository is written once the bar is
        // released.
        view.distanceTrackingChanges()
            .subscribeUntilDetach({ this.view?.bindTo(DistanceFilterViewModel.DistanceLabel(format(it))) }, Timber::e)
        view.distanceChanges()
            .subscribeUntilDetach({ distance -> filtersRepository.update { it.copy(distance = distance) } }, Timber::e)
        view.distanceLabelClicks()
            .subscribeUntilDetach({ filtersRepository.update { it.copy(distance = null) } }, Timber::e)
        // Without a last result there is no list of targets to cycle through, so the tap does
        // nothing.
        view.targetClicks()
            .subscribeUntilDetach({ searchRepository.lastResult?.let(::switchTarget) }, Timber::e)
        view.selectOnMapButtonClicks()
            .subscribeUntilDetach({ searchRepository.lastResult?.let(::pickOnMap) }, Timber::e)
    }

    private fun bind(result: SearchResult, filters: FiltersState) {
        // Distance from the target to the farthest hotel, skipping hotels with no distance. For
        // example, hotels at 1200 and 3400 m give 3400.0, and no measurable hotel gives 0.0.
        val farthest = result.hotels.mapNotNull { filters.distanceTarget.distanceTo(it.hotel)?.toDouble() }.maxOrNull() ?: 0.0
        // A stored distance beyond the farthest hotel sits at the end of the bar, e.g. 5000
        // becomes 3400. With no filter, the bar sits at the farthest value and isEnabled is false.
        val distance = filters.distance?.coerceAtMost(farthest) ?: farthest
        view?.bindTo(
            DistanceFilterViewModel.Initialized(
                sliderRange = 0.0..farthest,
                sliderValue = distance,
                distanceLabel = format(distance),
                isEnabled = filters.distance != null,
                targetTitle = title(filters.distanceTarget)
            )
        )
    }

    private fun switchTarget(result: SearchResult) {
        // City centre first, then one target per nearest-place category found in any hotel. Each
        // category appears once, sorted, so the order is the same from tap to tap.
        val targets = listOf<DistanceTarget>(DistanceTarget.SingleLocation.CityCenter) +
            result.hotels.flatMap { it.hotel.nearestPoisByCategory.keys }.distinct().sorted()
                .map { DistanceTarget.MultipleLocations(it) }
        // A map point, or a category the new results lack, matches nothing and gives -1. The next
        // step then lands on index 0, the city centre; from the last category the modulo also
        // wraps back to 0.
        val current = targets.indexOfFirst { it.key == filtersRepository.state.distanceTarget.key }
        val next = targets[(current + 1) % targets.size]
        filtersRepository.update { it.copy(distanceTarget = next, distance = null) }
    }

    private fun pickOnMap(result: SearchResult) {
        // The picker starts at the current map point if there is one, else at the search's
        // destination.
        val start = (filtersRepository.state.distanceTarget as? DistanceTarget.SingleLocation.MapPoint)?.location
            ?: result.searchParams.destinationData.location
        // The picker overlay is opened only when this Single is subscribed, and it receives the
        // Single's emitter through its dependencies.
        Single.create<LatLng> { emitter ->
            val dependencies = object : LocationPickerFeatureDependencies {
                override fun initialData() = LocationPickerInitialData(LatLng(start.lat, start.lon))
                override fun resultEmitter(): SingleEmitter<LatLng> = emitter
            }
            appRouter.openOverlay(LocationPickerFragment.create(DaggerLocationPickerFeatureComponent.factory().create(dependencies)))
        }
            // not until detach: the picker outlives this view when the activity is recreated
            .subscribe({ point ->
                val target = DistanceTarget.SingleLocation.MapPoint(Coordinates(point.latitude, point.longitude))
                filtersRepository.update { it.copy(distanceTarget = target, distance = null) }
            }, Timber::e)
    }

    /**
     * Identity used when cycling targets: the category for nearest-place targets, the class name
     * otherwise, so all map points share one key.
     */
    private val DistanceTarget.key: String
        get() = (this as? DistanceTarget.MultipleLocations)?.category ?: javaClass.name

    /**
     * In a category, underscores become spaces, e.g. train_station reads "train station".
     */
    private fun title(target: DistanceTarget): CharSequence = when (target) {
        is DistanceTarget.MultipleLocations ->
            resources.getString(R.string.hl_filters_nearest_place, target.category.replace('_', ' '))
        is DistanceTarget.SingleLocation.MapPoint -> resources.getString(R.string.hl_filters_map_point)
        else -> resources.getString(R.string.hl_city_center)
    }

    /**
     * Rounds to whole metres before formatting, always in metric units.
     */
    private fun format(distance: Double) =
        distanceFormatter.formatShortWithFirstKmScaledToMeters(distance.roundToInt(), UnitSystem.METRIC)
}

/*
 * Presents the search results map: it feeds camera-change actions into the interactor to get map
 * view models, and turns the other view actions into marker selection, navigation and
 * user-location handling. The interactor holds the selected marker. Each handler either selects a
 * marker and opens hotel details or clears the selection and closes them. Search-router and
 * app-router events also clear the selection, so the highlighted marker stays in step with what is
 * shown elsewhere. Every stream is registered through subscribeUntilDetach between attachView and
 * detachView.
 */
package com.calbelor.ui.screen.search.map

import cyvatix.common.di.scope.ScreenScope
import cyvatix.common.mvp.presenter.BasePresenter
import cyvatix.common.navigation.AppRouter
import cyvatix.common.navigation.CloseBottomSheetEvent
import cyvatix.common.navigation.NavigationEvent
import com.calbelor.core.hotel.HotelSource
import com.calbelor.core.location.kotlin.toCoordinates
import com.calbelor.sdk.SearchPreferences
import com.calbelor.sdk.model.SearchParams
import com.calbelor.sdk.model.params.DestinationData
import com.calbelor.sdk.model.params.DestinationType
import com.calbelor.ui.screen.map.UserLocationInteractor
import com.calbelor.ui.screen.map.UserLocationInteractor.UserLocationResult
import com.calbelor.ui.screen.search.SearchRouter
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewAction
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem
import com.calbelor.ui.screen.search.map.interactor.ResultsMapInteractor
import com.calbelor.ui.screen.search.map.rendering.utils.shouldRenderAsGroup
import com.calbelor.utils.kotlin.simpleDistanceTo
import com.ixdelia.maps.clustering.Cluster
import com.ixdelia.maps.utils.toLatLng
import com.ixdelia.utils.BuildInfo
import com.ixdelia.utils.DeviceInfo
import com.ixdelia.utils.rx.RxSchedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Built once per screen scope; searchParams holds the parameters the screen was created with,
 * while searchPreferences holds the stored, editable copy.
 */
@ScreenScope
internal class ResultsMapPresenter @Inject constructor(
    private val interactor: ResultsMapInteractor,
    private val buildInfo: BuildInfo,
    private val rxSchedulers: RxSchedulers,
    private val searchPreferences: SearchPreferences,
    private val appRouter: AppRouter,
    private val searchRouter: SearchRouter,
    private val mapRouter: ResultsMapRouter,
    private val searchParams: SearchParams,
    private val deviceInfo: DeviceInfo,
    private val userLocationInteractor: UserLocationInteractor,
) : BasePresenter<ResultsMapContract.View>() {

    /**
     * Subscribes to viewActions twice: one subscription is filtered to camera changes for
     * rendering, the other receives every action, camera changes included, for handleViewAction.
     */
    override fun attachView(view: ResultsMapContract.View) {
        super.attachView(view)
        // Camera-change events are moved off the UI thread before the interactor computes markers
        // from them.
        val updateMarkersEvent = view.viewActions()
            .ofType(ViewAction.OnCameraChange::class.java)
            .observeOn(rxSchedulers.computation())
        // The markers are computed on the computation scheduler and delivered on the UI scheduler,
        // because bindTo updates the view.
        val viewModel = interactor.viewModel(updateMarkersEvent)
            .subscribeOn(rxSchedulers.computation())
            .observeOn(rxSchedulers.ui())
        subscribeUntilDetach(
            observable = viewModel,
            onNext = view::bindTo,
            onError = Timber::e,
        )
        subscribeUntilDetach(
            observable = searchRouter.observeNavigationEvents(),
            onNext = ::handleResultsRouterEvent,
            onError = Timber::e,
        )
        subscribeUntilDetach(
            observable = appRouter.observeNavigationEvents(),
            onNext = ::handleAppRouterEvent,
            onError = Timber::e,
        )
        subscribeUntilDetach(
            observable = view.viewActions(),
            onNext = { action -> handleViewAction(view, action) },
            onError = Timber::e,
        )
    }

    /**
     * Notifies mapRouter before the base class detaches the view.
     */
    override fun detachView() {
        mapRouter.onDetachView()
        super.detachView()
    }

    private fun handleViewAction(view: ResultsMapContract.View, action: ViewAction) {
        when (action) {
            is ViewAction.OnItemClick -> handleItemClick(view, action)
            is ViewAction.OnClusterClick -> handleClusterClick(view, action)
            is ViewAction.OnCameraMove -> handleCameraMove(view)
            is ViewAction.OnCameraChange -> handleCameraChange(view)
            is ViewAction.OnMapClick -> handleMapClick(view)
            is ViewAction.OnMyLocationClick -> handleMyLocationClick(view)
            is ViewAction.OnPoiZoneClick -> handlePoiZoneClick(view)
            is ViewAction.OnRestartUserLocationSearchClick -> handleRestartUserLocationSearchClick(view)
        }
    }

    /**
     * Only three events clear the selection: side-details reset, filters open, or a hotel opened
     * with source Suggestions. Opening a hotel from any other source leaves the selected marker as
     * it is.
     */
    private fun handleResultsRouterEvent(navigationEvent: SearchRouter.NavigationEvent) {
        when {
            navigationEvent is SearchRouter.NavigationEvent.OnSideDetailsReset ||
                navigationEvent is SearchRouter.NavigationEvent.OnFiltersOpen -> {
                interactor.unselectMarker()
            }
            navigationEvent is SearchRouter.NavigationEvent.OnHotelOpen &&
                navigationEvent.initialData.source == HotelSource.Results.Suggestions -> {
                interactor.unselectMarker()
            }
        }
    }

    /**
     * Closing a bottom sheet clears the highlighted marker.
     */
    private fun handleAppRouterEvent(navigationEvent: NavigationEvent) {
        if (navigationEvent is CloseBottomSheetEvent) {
            interactor.unselectMarker()
        }
    }

    /**
     * The camera centres on the tapped item only on phones. The item's type then picks the
     * handler, and an item matching none of the four types only moves the camera.
     */
    private fun handleItemClick(view: ResultsMapContract.View, action: ViewAction.OnItemClick) {
        if (deviceInfo.isPhone()) {
            view.moveCameraToPosition(action.item.position)
        }
        with(action.item) {
            when {
                this is MapItem.Hotel -> handleHotelItemClick(this)
                this is MapItem.DestinationHotel -> handleDestinationHotelItemClick(this)
                this is MapItem.DistanceTarget -> handleDistanceTargetClick(this)
                this is MapItem.Poi -> handlePoiItemClick()
            }
        }
    }

    /**
     * The marker is selected before the details open, so the map highlights the hotel being shown.
     */
    private fun handleHotelItemClick(hotelItem: MapItem.Hotel) {
        interactor.selectMarker(hotelItem)
        mapRouter.openHotel(hotelItem.hotelData)
    }

    private fun handleDestinationHotelItemClick(hotelItem: MapItem.DestinationHotel) {
        interactor.selectMarker(hotelItem)
        mapRouter.openHotel(hotelItem.hotelData)
    }

    /**
     * Tapping a point of interest only clears the selection and opens nothing.
     */
    private fun handlePoiItemClick() {
        interactor.unselectMarker()
    }

    private fun handleDistanceTargetClick(distanceTarget: MapItem.DistanceTarget) {
        interactor.unselectMarker()
    }

    private fun handleCameraChange(view: ResultsMapContract.View) {
    }

    /**
     * A tap on empty map clears the selection and closes any open hotel details.
     */
    private fun handleMapClick(view: ResultsMapContract.View) {
        interactor.unselectMarker()
        searchRouter.closeHotel()
    }

    /**
     * Moving the camera also disables the my-location button. It is enabled again only in
     * handleUserLocation after a successful location fix.
     */
    private fun handleCameraMove(view: ResultsMapContract.View) {
        view.setMyLocationButtonState(isEnabled = false)
        interactor.unselectMarker()
        searchRouter.closeHotel()
    }

    /**
     * For example, a cluster of priced hotels that shouldRenderAsGroup rejects gets split by
     * zooming in. A cluster that must render as a group, or whose first item has no price, opens
     * as a hotel group instead.
     */
    private fun handleClusterClick(view: ResultsMapContract.View, action: ViewAction.OnClusterClick) {
        if (action.cluster.canBeSplit()) {
            handleClusterSplit(view, action.cluster)
        } else {
            handleHotelGroupClick(view, action.cluster)
        }
    }

    private fun handleClusterSplit(
        view: ResultsMapContract.View,
        cluster: Cluster<out MapItem>
    ) {
        interactor.unselectMarker()
        searchRouter.closeHotel()
        view.moveCameraToSplitCluster(cluster)
    }

    /**
     * Selects every item in the cluster at once, then opens the group with the hotelData of each
     * item.
     */
    private fun handleHotelGroupClick(
        view: ResultsMapContract.View,
        cluster: Cluster<out MapItem>
    ) {
        interactor.selectMarker(cluster.items)
        if (deviceInfo.isPhone()) {
            view.moveCameraToPosition(cluster.position)
        }
        @Suppress("UNCHECKED_CAST")
        mapRouter.openHotelGroup(hotels = (cluster.items as List<MapItem.Hotel>).map(MapItem.Hotel::hotelData))
    }

    /**
     * Each tap starts a new location subscription, and handleUserLocationResult handles every
     * result it emits.
     */
    private fun handleMyLocationClick(view: ResultsMapContract.View) {
        subscribeUntilDetach(
            observable = userLocationInteractor.observeLocation(),
            onNext = { result -> handleUserLocationResult(view, result) },
            onError = Timber::e,
        )
    }

    private fun handlePoiZoneClick(view: ResultsMapContract.View) {
        mapRouter.openPoiZoneSelector()
    }

    /**
     * Only a successful fix restarts the search. Failures are dropped here, with no dialogs,
     * unlike in the my-location flow.
     */
    private fun handleRestartUserLocationSearchClick(view: ResultsMapContract.View) {
        subscribeUntilDetach(
            observable = userLocationInteractor.observeLocation(),
            onNext = { result ->
                if (result is UserLocationResult.Success) {
                    handleRestartUserLocationSearch(view, result)
                }
            },
            onError = Timber::e
        )
    }

    /**
     * Copies the stored params and replaces only the destination with a user-location map point.
     * The stored params are written before restartSearch is called.
     */
    private fun handleRestartUserLocationSearch(
        view: ResultsMapContract.View,
        result: UserLocationResult.Success
    ) {
        val userLocation = result.location.toCoordinates()
        val userLocationDestinationData = DestinationData.MapPoint(DestinationType.USER_LOCATION, userLocation)
        // copy keeps every other field of the stored params, such as filters or dates, unchanged.
        searchPreferences.searchParams.get().let {
            searchPreferences.searchParams.set(it.copy(destinationData = userLocationDestinationData))
        }
        searchRouter.restartSearch()
    }

    /**
     * Result types other than the three handled here are ignored.
     */
    private fun handleUserLocationResult(
        view: ResultsMapContract.View,
        result: UserLocationResult
    ) {
        when {
            result is UserLocationResult.Success -> handleUserLocation(view, result)
            result is UserLocationResult.Failure.LocationUnavailable -> handleUserLocationUnavailable(
                view,
                result
            )
            result is UserLocationResult.Failure.LocationPermissionDenied -> handleLocationPermissionDenied(
                view,
                result
            )
        }
    }

    private fun handleLocationPermissionDenied(
        view: ResultsMapContract.View,
        result: UserLocationResult.Failure.LocationPermissionDenied
    ) {
        // A denial that is not permanent shows nothing here.
        if (result.permanentlyDenied) {
            view.showLocationPermissionDialog(buildInfo)
        }
    }

    private fun handleUserLocationUnavailable(
        view: ResultsMapContract.View,
        result: UserLocationResult.Failure.LocationUnavailable
    ) {
        view.showUserLocationUnavailable()
    }

    /**
     * Compares against the injected searchParams, that is the search this screen shows, not the
     * stored preferences. For example, in a user-location search a new fix 1500 away exceeds the
     * 1000 threshold and shows the dialog, while a fix 800 away does not.
     */
    private fun handleUserLocation(
        view: ResultsMapContract.View,
        result: UserLocationResult.Success
    ) {
        val userLocation = result.location.toLatLng()
        val destinationData = searchParams.destinationData
        val isUserLocationSearch = destinationData.type == DestinationType.USER_LOCATION
        if (isUserLocationSearch &&
            destinationData.location.simpleDistanceTo(userLocation) > DISTANCE_TO_SHOW_LOCATION_CHANGED_DIALOG_IN_METERS
        ) {
            view.showLocationChangedDialog()
        }
        view.setMyLocationButtonState(isEnabled = true)
        // The camera animates only when the current search is not based on user location.
        view.moveCameraToShowUserLocation(userLocation, moveWithAnimation = !isUserLocationSearch)
    }

    /**
     * Decides from the whole item list plus only its first item whether zooming in can separate
     * the cluster's markers.
     */
    private fun Cluster<out MapItem>.canBeSplit(): Boolean {
        return !items.shouldRenderAsGroup() && items.first() !is MapItem.Hotel.HotelWithoutPrice
    }

    private companion object {
        /**
         * Threshold compared with simpleDistanceTo between the searched location and the new user
         * location.
         */
        const val DISTANCE_TO_SHOW_LOCATION_CHANGED_DIALOG_IN_METERS = 1000
    }
}

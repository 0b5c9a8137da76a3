/*
 * A map screen acting as the MVP view of ResultsMapPresenter. Map callbacks and button taps become
 * ViewActions on a relay that the presenter reads through viewActions. The presenter answers
 * through bindTo and the camera and dialog methods. The Dagger component is built in onCreate,
 * before any view exists. The presenter is attached in onViewCreated and detached in
 * onDestroyView. Markers are TextViews tinted by item kind and selection, and every bindTo
 * rebuilds all of them. The results list is a child SearchHotelsFragment without hotel ids.
 */
package com.calbelor.ui.screen.search.map

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.calbelor.api.model.Coordinates
import com.calbelor.core.R
import com.calbelor.core.filters.di.CoreFiltersComponent
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.SearchParams
import com.calbelor.ui.screen.search.SearchHotelsFragment
import com.calbelor.ui.screen.hotel.map.HotelMapView
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewAction
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem
import com.calbelor.ui.screen.search.map.di.DaggerResultsMapComponent
import com.calbelor.ui.utils.PoiUtils
import com.calbelor.utils.DistanceFormatter
import com.calbelor.utils.kotlin.simpleDistanceTo
import com.ixdelia.maps.clustering.Cluster
import com.ixdelia.maps.model.LatLng
import com.ixdelia.utils.BuildInfo
import com.ixdelia.utils.distance.UnitSystem
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import kotlinx.android.synthetic.main.hl_fragment_results_map.*
import ru.cyvatix.di.AppComponent
import kotlin.math.max

/**
 * The search results on a map: hotels (alone or grouped), the place distances are measured to and
 * the POIs near the hotels, over the results list. A tapped POI shows its info card; the filters
 * entry opens the filters.
 */
class ResultsMapFragment : Fragment(), ResultsMapContract.View {

    /**
     * Created with the fragment, not with the view, so a presenter attached again after the view
     * is recreated reads the same relay.
     */
    private val viewActions = PublishRelay.create<ViewAction>()
    private lateinit var presenter: ResultsMapPresenter
    private lateinit var searchParams: SearchParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // searchParams is read from the component only once, here. The initial camera position and
        // the POI distances therefore use the params that were present when the fragment was
        // created.
        val component = DaggerResultsMapComponent.factory().create(
            CoreSearchComponent.get(),
            CoreFiltersComponent.get(),
            requireActivity(),
            AppComponent.get().appRouter(),
            CalbelorSdkComponent.get().searchPreferences(),
            CalbelorDependencies.get().buildInfo
        )
        presenter = component.presenter()
        searchParams = component.searchParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.hl_fragment_results_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The zoom is sent only once the camera settles.
        map.onCameraIdle = { viewActions.accept(ViewAction.OnCameraChange(map.zoom)) }
        // Moving the camera or tapping the map hides the POI card, so a card stays up only until
        // the next map interaction.
        map.onCameraMoveStarted = {
            poiInfoView.visibility = View.GONE
            viewActions.accept(ViewAction.OnCameraMove)
        }
        map.onMapClick = {
            poiInfoView.visibility = View.GONE
            viewActions.accept(ViewAction.OnMapClick)
        }
        myLocationButton.setOnClickListener { viewActions.accept(ViewAction.OnMyLocationClick) }
        poiZoneButton.setOnClickListener { viewActions.accept(ViewAction.OnPoiZoneClick) }
        // The filters open through the search router directly, without going through the
        // presenter.
        filtersButton.setOnClickListener { CoreSearchComponent.get().searchRouter().openFilters() }
        poiInfoView.closeClickListener = { poiInfoView.visibility = View.GONE }
        presenter.attachView(this)
        val destination = searchParams.destinationData.location
        // Every new view starts centred on the search destination at zoom 11.
        map.moveCamera(LatLng(destination.lat, destination.lon), INITIAL_ZOOM)
        // After recreation, the child fragment manager restores the earlier list. Adding another
        // one without this check would put a second list into hotelsList.
        if (childFragmentManager.findFragmentById(R.id.hotelsList) == null) {
            childFragmentManager.beginTransaction().add(R.id.hotelsList, SearchHotelsFragment.create(null)).commit()
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun viewActions(): Observable<ViewAction> = viewActions.hide()

    override fun bindTo(viewModel: ResultsMapModel.ViewModel) {
        // All markers are cleared first, so the map shows only the latest view model. Single items
        // and clusters are then added in two passes.
        map.clearMarkers()
        viewModel.items.forEach { item ->
            val selected = item in viewModel.selectedItems
            map.addMarker(item.position, marker(item.label(), item.color(selected), item) {
                // A POI tap shows the card here, and the click still reaches the presenter like
                // every other item's click.
                if (item is MapItem.Poi) showPoiInfo(item)
                viewActions.accept(ViewAction.OnItemClick(item))
            })
        }
        viewModel.clusters.forEach { cluster ->
            val selected = cluster.items.any { it in viewModel.selectedItems }
            val color = if (selected) R.color.hl_map_marker_selected else R.color.hl_map_marker_cluster
            val label = resources.getQuantityString(R.plurals.hl_map_cluster_hotels, cluster.items.size, cluster.items.size)
            map.addMarker(cluster.position, marker(label, color, cluster) { viewActions.accept(ViewAction.OnClusterClick(cluster)) })
        }
    }

    override fun moveCameraToPosition(position: LatLng) = map.moveCamera(position, animate = true)

    override fun setMyLocationButtonState(isEnabled: Boolean) {
        myLocationButton.isActivated = isEnabled
    }

    override fun moveCameraToSplitCluster(cluster: Cluster<out MapItem>) = map.moveCameraToBounds(cluster.items.map { it.position })

    override fun showLocationPermissionDialog(buildInfo: BuildInfo) {
        // Both variants offer cancel. Only the non-instant build gets a button that opens the
        // app's details page in the system settings.
        val builder = AlertDialog.Builder(requireContext()).setNegativeButton(android.R.string.cancel, null)
        if (buildInfo.isInstantApp) {
            builder.setMessage(R.string.hl_location_permission_instant_app_message)
        } else {
            builder.setMessage(R.string.hl_location_permission_denied_message)
                .setPositiveButton(R.string.hl_map_open_settings) { _, _ ->
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", buildInfo.packageName, null)))
                }
        }
        builder.show()
    }

    override fun showUserLocationUnavailable() {
        Toast.makeText(requireContext(), R.string.hl_location_error_message, Toast.LENGTH_LONG).show()
    }

    override fun showLocationChangedDialog() {
        // The restart button only emits a ViewAction; the presenter decides what follows.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.hl_dialog_location_changed_title)
            .setMessage(R.string.hl_dialog_location_changed_message)
            .setPositiveButton(R.string.hl_dialog_location_changed_btn_restart) { _, _ ->
                viewActions.accept(ViewAction.OnRestartUserLocationSearchClick)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun moveCameraToShowUserLocation(userLocation: LatLng, moveWithAnimation: Boolean) {
        map.showUserLocation(userLocation)
        // max keeps a closer zoom as it is: at zoom 15 the camera stays at 15, and at zoom 9 it
        // zooms in to 13.
        map.moveCamera(userLocation, max(map.zoom, USER_LOCATION_ZOOM), moveWithAnimation)
    }

    private fun marker(label: String, @ColorRes color: Int, tag: Any, onClick: () -> Unit) = TextView(requireContext()).apply {
        text = label
        this.tag = tag
        setTextColor(ContextCompat.getColor(context, R.color.white))
        setBackgroundResource(R.drawable.hl_bkg_map_marker)
        ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, color))
        val padding = resources.getDimensionPixelSize(R.dimen.hl_map_marker_padding)
        // Vertical padding is half the horizontal. A 16 px dimension gives 16 px left and right
        // and 8 px top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2)
        setOnClickListener { onClick() }
    }

    /**
     * A hotel without a price gets an empty label, so its marker shows only its colour.
     */
    private fun MapItem.label(): String = when (this) {
        is MapItem.Hotel -> price.orEmpty()
        is MapItem.DestinationHotel -> hotelData.hotel.name
        is MapItem.DistanceTarget -> getString(PoiUtils.categoryNameId(categoryId))
        is MapItem.Poi -> name
    }

    @ColorRes
    private fun MapItem.color(selected: Boolean): Int = when {
        selected -> R.color.hl_map_marker_selected
        this is MapItem.Hotel.HotelWithoutPrice -> R.color.hl_map_marker_no_price
        this is MapItem.Hotel -> R.color.hl_map_marker_hotel
        this is MapItem.DestinationHotel -> R.color.hl_map_marker_destination
        this is MapItem.DistanceTarget -> R.color.hl_map_marker_target
        else -> R.color.hl_map_marker_poi
    }

    // The card measures the POI's distance to the place the search measures hotel distances to.
    private fun showPoiInfo(poi: MapItem.Poi) {
        val destination = searchParams.destinationData.location
        val meters = Coordinates(destination.lat, destination.lon).simpleDistanceTo(poi.position)
        // The POI is rebuilt as the hotel map's POI model so the shared info card can show it. The
        // distance is formatted in metric units whatever the user's setting.
        poiInfoView.bindTo(HotelMapView.MapItem.Poi(
            poi.name,
            Coordinates(poi.position.latitude, poi.position.longitude),
            categoryId = poi.categoryId,
            categoryName = getString(PoiUtils.categoryNameId(poi.categoryId)),
            distanceToHotel = DistanceFormatter(resources).formatShortWithFirstKmScaledToMeters(meters, UnitSystem.METRIC),
            cityId = poi.cityId
        ))
        poiInfoView.visibility = View.VISIBLE
    }

    companion object {
        private const val INITIAL_ZOOM = 11f
        private const val USER_LOCATION_ZOOM = 13f

        fun create() = ResultsMapFragment()
    }
}

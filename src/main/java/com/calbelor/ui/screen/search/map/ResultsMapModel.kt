package com.calbelor.ui.screen.search.map

import com.calbelor.sdk.model.HotelData
import com.ixdelia.maps.clustering.Cluster
import com.ixdelia.maps.clustering.ClusterItem
import com.ixdelia.maps.model.LatLng
import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem

/**
 * What the results map shows and what the user does on it.
 */
object ResultsMapModel {

    sealed class ViewAction {

        /** The camera settled at [zoom]; the markers are grouped anew for it. */
        data class OnCameraChange(val zoom: Float) : ViewAction()

        data class OnItemClick(val item: MapItem) : ViewAction()

        data class OnClusterClick(val cluster: Cluster<out MapItem>) : ViewAction()

        /** The user started moving the map. */
        object OnCameraMove : ViewAction()

        object OnMapClick : ViewAction()

        object OnMyLocationClick : ViewAction()

        object OnPoiZoneClick : ViewAction()

        object OnRestartUserLocationSearchClick : ViewAction()
    }

    /**
     * The markers: single [items] and [clusters] of hotels close together at the current zoom.
     */
    data class ViewModel(
        val items: List<MapItem>,
        val clusters: List<Cluster<out MapItem>>,
        val selectedItems: Set<MapItem>
    ) {

        sealed class MapItem : ClusterItem {

            /** A found hotel with its lowest price for the searched nights. */
            open class Hotel(val hotelData: HotelData, val price: String?) : MapItem() {

                override val position: LatLng get() = hotelData.hotel.location.let { LatLng(it.lat, it.lon) }

                override fun equals(other: Any?) =
                    other is Hotel && other.javaClass == javaClass && other.hotelData.hotel.id == hotelData.hotel.id

                override fun hashCode() = hotelData.hotel.id

                /** Sold out or without rooms on the dates. */
                class HotelWithoutPrice(hotelData: HotelData) : Hotel(hotelData, null)
            }

            /** The hotel the search was made for. */
            data class DestinationHotel(val hotelData: HotelData) : MapItem() {
                override val position: LatLng get() = hotelData.hotel.location.let { LatLng(it.lat, it.lon) }
            }

            /** The place hotel distances are measured to: "city_center" or "search_location". */
            data class DistanceTarget(override val position: LatLng, val categoryId: String) : MapItem()

            data class Poi(
                val id: Int,
                val name: String,
                val categoryId: String,
                override val position: LatLng,
                val cityId: Int
            ) : MapItem()
        }
    }
}

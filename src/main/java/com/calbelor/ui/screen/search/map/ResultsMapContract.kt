package com.calbelor.ui.screen.search.map

import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem
import com.ixdelia.maps.clustering.Cluster
import com.ixdelia.maps.model.LatLng
import com.ixdelia.utils.BuildInfo
import cyvatix.common.mvp.view.MvpView
import io.reactivex.Observable

interface ResultsMapContract {

    interface View : MvpView {

        fun viewActions(): Observable<ResultsMapModel.ViewAction>

        fun bindTo(viewModel: ResultsMapModel.ViewModel)

        fun moveCameraToPosition(position: LatLng)

        /** Enabled while the camera shows the user's location. */
        fun setMyLocationButtonState(isEnabled: Boolean)

        /** Zooms in until the cluster's items are drawn apart. */
        fun moveCameraToSplitCluster(cluster: Cluster<out MapItem>)

        fun showLocationPermissionDialog(buildInfo: BuildInfo)

        fun showUserLocationUnavailable()

        /** Offers to search again around the user, who is far from the searched point. */
        fun showLocationChangedDialog()

        fun moveCameraToShowUserLocation(userLocation: LatLng, moveWithAnimation: Boolean)
    }
}

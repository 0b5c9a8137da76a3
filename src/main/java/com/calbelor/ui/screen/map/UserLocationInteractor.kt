package com.calbelor.ui.screen.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cyvatix.common.di.scope.ScreenScope
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The device's location for a screen, asking for the location permission when needed.
 */
@ScreenScope
class UserLocationInteractor @Inject constructor(private val activity: FragmentActivity) {

    private val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * One result: the newest last known location of the enabled providers, or why there is none.
     * Without the permission it is asked for (the user then tries again), unless the user has
     * refused it for good: asked before and the system no longer offers an explanation.
     */
    fun observeLocation(): Observable<UserLocationResult> = Observable.fromCallable {
        if (ContextCompat.checkSelfPermission(activity, PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            val permanentlyDenied = preferences.getBoolean(KEY_ASKED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION)
            if (!permanentlyDenied) {
                preferences.edit().putBoolean(KEY_ASKED, true).apply()
                ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_CODE)
            }
            UserLocationResult.Failure.LocationPermissionDenied(permanentlyDenied)
        } else {
            lastKnownLocation()?.let { UserLocationResult.Success(it) } ?: UserLocationResult.Failure.LocationUnavailable
        }
    }

    @SuppressLint("MissingPermission") // checked by the caller
    private fun lastKnownLocation(): Location? {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    sealed class UserLocationResult {

        class Success(val location: Location) : UserLocationResult()

        sealed class Failure : UserLocationResult() {

            object LocationUnavailable : Failure()

            class LocationPermissionDenied(val permanentlyDenied: Boolean) : Failure()
        }
    }

    private companion object {
        const val PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION
        const val PREFERENCES = "hl_user_location"
        const val KEY_ASKED = "permission_asked"
        const val REQUEST_CODE = 4101
    }
}

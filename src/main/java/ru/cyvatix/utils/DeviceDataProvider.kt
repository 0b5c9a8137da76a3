package ru.cyvatix.utils

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton

/** What the device tells about itself: for now whether it is online. */
@Singleton
class DeviceDataProvider @Inject constructor(private val application: Application) {

    fun isInternetAvailable(): Boolean = AndroidUtils.isOnline(application)
}

package com.ixdelia.utils

import android.content.Context
import com.calbelor.utils.AndroidUtils
import javax.inject.Inject

/**
 * The kind of device the app runs on.
 */
class DeviceInfo @Inject constructor(private val context: Context) {

    fun isPhone(): Boolean = !AndroidUtils.isTablet(context)
}

/*
 * Adds the app's type, lower-cased, and its package name, read once from the context at
 * construction, to each analytics event's params.
 */
package com.calbelor.analytics

import android.content.Context
import com.ixdelia.utils.BuildInfo
import cyvatix.common.statistics.api.StatisticsInterceptor

/**
 * Adds which app sends the event (its type and package) to every event.
 */
class ApplicationParamsInterceptor(context: Context, private val appType: BuildInfo.AppType) : StatisticsInterceptor {

    private val appPackage = context.packageName

    /**
     * Map addition lets these two keys replace any same-named params the caller passed.
     */
    override fun intercept(eventName: String, params: Map<String, Any>): Map<String, Any> =
        params + mapOf(PARAM_APP_TYPE to appType.name.lowercase(), PARAM_APP_PACKAGE to appPackage)

    companion object {
        const val PARAM_APP_TYPE = "app_type"
        const val PARAM_APP_PACKAGE = "app_package"
    }
}

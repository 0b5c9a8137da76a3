package ru.cyvatix.api.affiliate.params

import android.content.Context

/**
 * Which app registers with the flights API: its package and version.
 */
class CyvatixAppRegistationParams(context: Context) {

    val packageName: String = context.packageName

    @Suppress("DEPRECATION")
    val versionName: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}

package ru.cyvatix.core.utils

import android.content.Context
import android.net.Uri

object CoreDefined {

    /**
     * The flight engine's host (and port) as the host app names it in `com_quaberen_flight_engine_host`.
     */
    @JvmStatic
    fun getHost(context: Context): String {
        val id = context.resources.getIdentifier("com_quaberen_flight_engine_host", "string", context.packageName)
        return Uri.parse(context.getString(id)).encodedAuthority.orEmpty()
    }
}

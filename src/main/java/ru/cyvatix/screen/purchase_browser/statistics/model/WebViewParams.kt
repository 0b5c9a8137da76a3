package ru.cyvatix.screen.purchase_browser.statistics.model

import com.google.gson.annotations.SerializedName

/**
 * An event an agency page reports through `android.onEvent(json)`: its name, the page and the
 * passenger fields found on it.
 */
data class WebViewParams(
    @SerializedName("event") val event: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("passenger_fields") val passengerFields: List<String>? = null
)

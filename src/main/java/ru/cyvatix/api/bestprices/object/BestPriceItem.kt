package ru.cyvatix.api.bestprices.`object`

import com.google.gson.annotations.SerializedName

/**
 * One destination of the best-prices answer: the cheapest fare found from the origin, its dates,
 * and the route's length in km.
 */
class BestPriceItem(
    @SerializedName("origin") val origin: String,
    @SerializedName("destination") val destination: String,
    @SerializedName("depart_date") val departDate: String,
    @SerializedName("return_date") val returnDate: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("distance") val distance: Int
)

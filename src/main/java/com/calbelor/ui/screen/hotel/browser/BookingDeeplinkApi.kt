/*
 * Resolves the booking page URL of one offer. It builds a protobuf click from the offer's ids,
 * posts it with the shared OkHttp client and reads the `url` field of the JSON reply.
 */
package com.calbelor.ui.screen.hotel.browser

import com.calbelor.api.proto.ClickRequest
import com.calbelor.sdk.api.postProtobuf
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * `POST {host}/hotels/deeplink` with the booking click, a [ClickRequest] (search, hotel, room, gate), gives the
 * booking page of an offer at its gate.
 */
class BookingDeeplinkApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    /**
     * Blocks on the network, so it must run off the main thread; BrowserPresenter calls it on the
     * io scheduler.
     */
    @Throws(IOException::class)
    fun resolve(offer: BookingOffer): String {
        val click = ClickRequest.newBuilder().setSearchId(offer.searchId).setHotelId(offer.hotelId)
            .setRoomId(offer.roomId).setGateId(offer.gateId).build()
        okHttpClient.postProtobuf(host, "hotels/deeplink", click).use { response ->
            val body = response.body()?.string().orEmpty()
            // The body is read before the status check so a failing reply's text goes into the
            // IOException message; `use` closes the response on both paths.
            if (!response.isSuccessful) throw IOException("Deeplink of ${offer.offerId} failed: ${response.code()} $body")
            return Gson().fromJson(body, JsonObject::class.java).get("url").asString
        }
    }
}

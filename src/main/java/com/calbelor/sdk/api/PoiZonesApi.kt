package com.calbelor.sdk.api

import com.calbelor.api.model.Coordinates
import com.calbelor.api.proto.Coords
import com.calbelor.api.proto.PoiZoneRequest
import com.calbelor.api.proto.PoiZoneResponse
import com.calbelor.sdk.di.CalbelorSdkComponent
import okhttp3.OkHttpClient
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named

/**
 * The map's POI zones: `POST {host}/hotels/poi_zones` with a [PoiZoneRequest] for a point answers a
 * [PoiZoneResponse], the zones there and the order to show them in.
 */
class PoiZonesApi @Inject constructor(
    private val okHttpClient: OkHttpClient,
    @Named(CalbelorSdkComponent.HOTELS_HOST) private val host: String
) {

    @Throws(IOException::class)
    fun zones(location: Coordinates): PoiZoneResponse {
        val request = PoiZoneRequest.newBuilder().setCoords(Coords.newBuilder().setLat(location.lat).setLon(location.lon)).build()
        okHttpClient.postProtobuf(host, "hotels/poi_zones", request).use { response ->
            if (!response.isSuccessful) throw IOException("POI zones failed: ${response.code()} ${response.body()?.string().orEmpty()}")
            return PoiZoneResponse.parseFrom(checkNotNull(response.body()).bytes())
        }
    }
}

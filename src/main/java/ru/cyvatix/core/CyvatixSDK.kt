package ru.cyvatix.core

import android.app.Application
import ru.cyvatix.api.affiliate.params.CyvatixAppRegistationParams
import ru.cyvatix.core.http.ClientDeviceInfoHeaderBuilder
import ru.cyvatix.core.identification.IdentificationData
import ru.cyvatix.core.identification.UserIdentificationPrefs
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CyvatixSDK @Inject constructor(
    private val userIdentificationPrefs: UserIdentificationPrefs
) : CyvatixSDKInterface {

    // What the search requests identify themselves with.
    private lateinit var clientDeviceInfoHeaderBuilder: ClientDeviceInfoHeaderBuilder
    private lateinit var identificationData: IdentificationData
    private lateinit var registrationParams: CyvatixAppRegistationParams

    override fun init(
        application: Application,
        clientDeviceInfoHeaderBuilder: ClientDeviceInfoHeaderBuilder,
        identificationData: IdentificationData,
        registrationParams: CyvatixAppRegistationParams
    ) {
        this.clientDeviceInfoHeaderBuilder = clientDeviceInfoHeaderBuilder
        this.identificationData = identificationData
        this.registrationParams = registrationParams
        // The hotel side starts before this SDK and reads the marker of the previous start.
        userIdentificationPrefs.setMarker(identificationData.marker)
    }
}

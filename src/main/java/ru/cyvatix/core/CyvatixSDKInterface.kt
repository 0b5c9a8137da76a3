package ru.cyvatix.core

import android.app.Application
import ru.cyvatix.api.affiliate.params.CyvatixAppRegistationParams
import ru.cyvatix.core.http.ClientDeviceInfoHeaderBuilder
import ru.cyvatix.core.identification.IdentificationData

/**
 * The flights SDK: flight search against the flight engine.
 */
interface CyvatixSDKInterface {

    fun init(
        application: Application,
        clientDeviceInfoHeaderBuilder: ClientDeviceInfoHeaderBuilder,
        identificationData: IdentificationData,
        registrationParams: CyvatixAppRegistationParams
    )
}

package ru.cyvatix.screen.airportselector.events

import ru.cyvatix.api.places.entity.Place

/** The airport picker opened with [requestCode] returned [placeData] as origin or destination ([airportPickerType]). */
class AirportSelectedEvent(
    @JvmField val requestCode: String?,
    @JvmField val placeData: Place,
    @JvmField val airportPickerType: Int
) {
    companion object {
        const val TYPE_ORIGIN = 0
        const val TYPE_DESTINATION = 1
    }
}

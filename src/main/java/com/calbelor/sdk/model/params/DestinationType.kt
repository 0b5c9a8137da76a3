/*
 * The kind of place a destination is; a city is always CITY.
 */
package com.calbelor.sdk.model.params

enum class DestinationType {
    CITY,
    MAP_POINT,
    USER_LOCATION
}

/*
 * A hotel's room availability; a search derives it from the offers and the sold-out flag.
 */
package com.calbelor.sdk.model

enum class RoomsAvailability {
    HAS_ROOMS,
    SOLD_OUT,
    NO_ROOMS,
    LOADING,
    UNKNOWN
}

package com.calbelor.core.hotel

/**
 * Where a hotel screen was opened from.
 */
sealed class HotelSource {

    sealed class Results : HotelSource() {

        object Map : Results()

        object Suggestions : Results()
    }
}

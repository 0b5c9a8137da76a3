package com.calbelor.ui.screen.hotel.offers.view.offer

import com.calbelor.api.model.HotelPropertyType

/**
 * The room photo preview: a room's photo with the count of its photos, or the hotel's photo when
 * the room has none.
 */
sealed class RoomPhotoModel {

    object Empty : RoomPhotoModel()

    data class Content(
        val hotelPropertyType: HotelPropertyType,
        val singleHotelPhotoId: Long?,
        val randomRoomPhotoId: Long?,
        val totalRoomPhotosCount: Int
    ) : RoomPhotoModel()
}

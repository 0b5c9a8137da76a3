package com.calbelor.utils.kotlin

import android.content.Context
import com.calbelor.api.model.HotelOffer
import com.calbelor.core.R

/**
 * The room's name, with the number of rooms when the guests take more than one.
 */
fun HotelOffer.nameWithNumRooms(context: Context): CharSequence =
    if (numRooms > 1) context.resources.getQuantityString(R.plurals.hl_offer_num_rooms, numRooms, numRooms, room.name) else room.name

package com.calbelor.core.developer

import android.content.Context
import io.denison.typedvalue.common.BoolValue
import javax.inject.Inject

/**
 * Switches of the hotel side's developer settings.
 */
class DeveloperPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("hl_developer_preferences", Context.MODE_PRIVATE)

    /**
     * Hotel cards show their ids, availability and offers.
     */
    val showHotelListItemDebugView = BoolValue(preferences, "show_hotel_list_item_debug_view", false)
}

/*
 * Shows a hotel card's debug details as three lines of plain text, all taken from the model's
 * hotel data.
 */
package com.calbelor.ui.view.hotel.item

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calbelor.ui.view.hotel.HotelListItemViewModel

/**
 * Developer details of a card: ids, availability and the offers' prices.
 */
class HotelListItemDebugView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun bind(model: HotelListItemViewModel) {
        val hotelData = model.hotel
        text = buildString {
            // Ids and rooms availability go first, using the availability's own toString.
            appendLine("hotel ${hotelData.hotel.id}, city ${hotelData.hotel.city.id}, ${hotelData.roomsAvailability}")
            appendLine("to centre ${hotelData.hotel.distanceToCenter} m, price group ${hotelData.hotel.priceGroup}")
            append("offers: ")
            // Offers are joined with joinToString's default ", " separator, each as id, price and
            // meal type. An empty offer list leaves just "offers: ".
            append(hotelData.offers.joinToString { "${it.id} ${it.price} ${it.options.mealType}" })
        }
    }
}

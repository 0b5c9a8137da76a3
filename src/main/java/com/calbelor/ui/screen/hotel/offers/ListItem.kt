package com.calbelor.ui.screen.hotel.offers

import com.calbelor.ui.screen.hotel.offers.view.offer.OfferModel

/**
 * The rows of a hotel's offer list.
 */
sealed class ListItem {

    data class OfferListItem(val offerModel: OfferModel) : ListItem()
}

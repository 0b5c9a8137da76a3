/*
 * bestOffer wraps the proposals in a HotelData to pick the cheapest and upsale proposals. It maps
 * each pick back to its HotelOffer by identity and builds the segment from offerModel and
 * upsaleModel. Rows, segment and confirmation share options() and mealTitle(), so their option
 * texts match. Every amount goes through price() in the search's currency. The now parameter
 * defaults to the system clock.
 */
package com.calbelor.ui.screen.hotel.offers

import android.content.Context
import android.view.View
import com.calbelor.api.model.Hotel
import com.calbelor.api.model.HotelOffer
import com.calbelor.api.model.Proposal
import com.calbelor.core.R
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.sdk.kotlin.hasSpecialOffer
import com.calbelor.sdk.kotlin.hasValidDiscount
import com.calbelor.sdk.kotlin.upsaleOfferWithBetterMealOrRefundable
import com.calbelor.sdk.model.HotelData
import com.calbelor.sdk.model.HotelOffers
import com.calbelor.sdk.model.OfferType
import com.calbelor.sdk.model.RoomsAvailability
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmViewModel
import com.calbelor.ui.screen.hotel.main.segment.bestoffer.BestOfferModel
import com.calbelor.ui.screen.hotel.offers.view.offer.DiscountViewModel
import com.calbelor.ui.screen.hotel.offers.view.offer.OfferModel
import com.calbelor.ui.screen.hotel.offers.view.upsale.UpsaleModel
import com.calbelor.ui.view.option.OptionModel
import com.calbelor.utils.kotlin.nameWithNumRooms
import java.util.concurrent.TimeUnit

/**
 * Turns a hotel's offers from the API into the models of the offer row, the best-offer segment and
 * the booking confirmation.
 *
 * @param now the current time (ms), against which offers turn outdated.
 */
class OfferModelMapper(
    private val context: Context,
    private val priceFormatter: PriceFormatter,
    private val now: () -> Long = System::currentTimeMillis
) {

    /**
     * Read from the configuration on every call, so the next model built after a layout-direction
     * change picks the change up.
     */
    private val isRtl: Boolean
        get() = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    fun offerModel(offers: HotelOffers, offer: HotelOffer): OfferModel {
        val params = offers.searchParams
        val proposal = offer.proposal
        // expiresIn is in seconds, e.g. 900 → 900000 ms, the same unit as now() and the timestamps
        // below.
        val expirationTimeout = TimeUnit.SECONDS.toMillis(offer.expiresIn)
        // availableRooms is null at 0 or below; perNight is always false here. isOutdated example:
        // timestamp 1000000, timeout 900000, now 1950000 gives 950000 > 900000, so outdated;
        // exactly at the timeout it is not outdated.
        return OfferModel(
            offerId = proposal.id,
            gateId = offer.gate.id,
            gateName = offer.gate.name,
            isRtl = isRtl,
            perNight = false,
            nights = params.calendarData.nightsCount,
            availableRooms = proposal.options.available.takeIf { it > 0 },
            roomId = offer.room.id,
            roomType = offer.room.type,
            roomName = offer.nameWithNumRooms(context),
            adults = params.guestsData.adults,
            kids = params.guestsData.kids.size,
            options = options(proposal.options),
            discount = proposal.discount?.takeIf { proposal.hasValidDiscount() }?.let { DiscountViewModel(price(offers, it.oldPrice)) },
            offerType = when {
                // A special offer takes priority over a discount when both apply.
                proposal.hasSpecialOffer() -> OfferType.SPECIAL_OFFER
                proposal.hasValidDiscount() -> OfferType.DISCOUNT
                else -> OfferType.DEFAULT
            },
            price = price(offers, proposal.price),
            timestamp = offers.timestamp,
            expirationTimeout = expirationTimeout,
            isOutdated = now() - offers.timestamp > expirationTimeout
        )
    }

    /**
     * The cheapest offer, or with [upsaleChecked] the upsale offer (more meals or free
     * cancellation) when there is one; null for a hotel without offers.
     */
    fun bestOffer(hotel: Hotel, offers: HotelOffers, upsaleChecked: Boolean = false): BestOfferModel.BestOfferFinal? {
        // Built only to use HotelData's selection helpers; the HAS_ROOMS and empty-list arguments
        // are fixed values.
        val hotelData = HotelData(hotel, offers.offers.map { it.proposal }, RoomsAvailability.HAS_ROOMS, emptyList())
        // With no cheapest proposal the method returns null. offerOf matches by identity, so
        // HotelData must hold these same Proposal objects.
        val cheapest = hotelData.minPriceOffer?.let { offers.offerOf(it) } ?: return null
        // When this is null, the segment gets UpsaleModel.None.
        val upsale = hotelData.upsaleOfferWithBetterMealOrRefundable()?.let { offers.offerOf(it) }
        // If the box is checked but there is no upsale, the cheapest offer is used.
        val best = if (upsaleChecked && upsale != null) upsale else cheapest
        val offerModel = offerModel(offers, best)
        // The more-offers button needs at least two offers, the update-prices button follows the
        // chosen offer's outdated flag, and isAllOffers is always false from here.
        return BestOfferModel.BestOfferFinal(
            offerModel = offerModel,
            hotelPhotoId = hotel.photoIds.firstOrNull(),
            roomPhotos = best.room.photoIds,
            hotelPropertyType = offers.propertyType,
            upsaleModel = upsale?.let { upsaleModel(offers, cheapest, it, upsaleChecked) } ?: UpsaleModel.None,
            searchTimestamp = offers.timestamp,
            showMoreOffersBtn = offers.offers.size > 1,
            showBookBtn = true,
            showUpdatePricesBtn = offerModel.isOutdated,
            offer = best,
            isAllOffers = false
        )
    }

    /**
     * The offer being booked; a non-refundable one carries a hint saying so.
     */
    fun confirmOffer(hotel: Hotel, offers: HotelOffers, offer: HotelOffer) = BookingConfirmViewModel.OfferViewModel(
        offer = offer,
        guestsData = offers.searchParams.guestsData,
        options = options(offer.proposal.options),
        hotelPhotoId = hotel.photoIds.firstOrNull(),
        photos = offer.room.photoIds,
        hotelPropertyType = offers.propertyType,
        offerHint = if (offer.proposal.options.refundable) null else context.getString(R.string.hl_booking_confirm_non_refundable_hint),
        isRtl = isRtl
    )

    /**
     * An identity lookup (===) that throws NoSuchElementException if the proposal isn't one of
     * these offers' own objects.
     */
    private fun HotelOffers.offerOf(proposal: Proposal) = offers.first { it.proposal === proposal }

    /**
     * The label always compares the upsale with the cheapest offer, whichever of the two is shown.
     */
    private fun upsaleModel(offers: HotelOffers, cheapest: HotelOffer, upsale: HotelOffer, checked: Boolean): UpsaleModel {
        val options = upsale.proposal.options
        // MealType comparison follows enum order. A higher meal type names the meal; otherwise the
        // label names refundability.
        val plus = if (options.mealType > cheapest.proposal.options.mealType) mealTitle(options.mealType)
        else context.getString(R.string.hl_hotel_room_option_refund)
        // The difference of the two totals, e.g. 120.0 − 100.0 → 20.0, formatted in the search
        // currency.
        val difference = price(offers, upsale.proposal.price - cheapest.proposal.price)
        return UpsaleModel.Available(context.getString(R.string.hl_upsale_offer, plus, difference), checked)
    }

    /**
     * Always two options, meal then refund. The meal is marked included unless it is NONE, and a
     * non-refundable offer shows the low-price text marked false.
     */
    private fun options(options: Proposal.Options) = listOf(
        OptionModel(mealTitle(options.mealType), options.mealType != Proposal.MealType.NONE),
        if (options.refundable) OptionModel(context.getString(R.string.hl_hotel_room_option_refund), true)
        else OptionModel(context.getString(R.string.hl_hotel_room_option_non_refundable_low_price), false)
    )

    /**
     * An exhaustive when with no else branch, so a new MealType must get a string here or the code
     * stops compiling.
     */
    private fun mealTitle(mealType: Proposal.MealType) = context.getString(
        when (mealType) {
            Proposal.MealType.NONE -> R.string.hl_hotel_room_option_no_meal
            Proposal.MealType.BREAKFAST -> R.string.hl_hotel_room_option_breakfast_included
            Proposal.MealType.HALF_BOARD -> R.string.hl_hotel_room_option_half_board
            Proposal.MealType.FULL_BOARD -> R.string.hl_hotel_room_option_full_board
            Proposal.MealType.ALL_INCLUSIVE -> R.string.hl_hotel_room_option_all_inclusive
            Proposal.MealType.ULTRA_ALL_INCLUSIVE -> R.string.hl_hotel_room_option_ultra_all_inclusive
        }
    )

    /**
     * Every amount from this mapper uses the search's currency, including old prices and upsale
     * differences.
     */
    private fun price(offers: HotelOffers, total: Double): String =
        priceFormatter.format(total, offers.searchParams.additionalData.currency)
}

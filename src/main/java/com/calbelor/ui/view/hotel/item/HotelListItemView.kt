/*
 * Renders one hotel card in a search result or favorites list and reports the user's taps and
 * photo swipes as actions on a shared relay. The companion create function inflates the layout and
 * hands over the relay and an optional maximum width. bindTo then stores the model and fills each
 * area of the card: photos, badges, price, dates, title and debug info. The price area follows the
 * model's rooms availability and goes through one of several bind methods, each of which resets
 * the shared price widgets before filling them. Photo and favorite subscriptions are made on
 * attach and dropped on detach, and they read the last bound model when an event fires.
 */
package com.calbelor.ui.view.hotel.item

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import cyvatix.common.ui.util.getColor
import cyvatix.common.ui.util.getDrawable
import cyvatix.common.ui.util.getQuantityString
import cyvatix.common.ui.util.getSize
import cyvatix.common.ui.util.getString
import com.calbelor.api.model.Proposal
import com.calbelor.api.model.SearchResultResponse
import com.calbelor.core.developer.di.CoreDeveloperComponent
import com.calbelor.core.filters.DistanceTarget
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.core.search.priceformatter.CurrencySignFormatter
import com.calbelor.core.search.priceformatter.PriceFormatter
import com.calbelor.sdk.kotlin.hasSpecialOffer
import com.calbelor.sdk.kotlin.hasValidDiscount
import com.calbelor.sdk.kotlin.upsaleOfferWithBetterMealOrRefundable
import com.calbelor.sdk.model.RoomsAvailability
import com.calbelor.ui.utils.PoiUtils
import com.calbelor.ui.utils.kotlin.badgeTitle
import com.calbelor.ui.utils.kotlin.singleClicks
import com.calbelor.ui.view.badge.BadgeLayoutViewModel
import com.calbelor.ui.view.hotel.HotelListItemDelegate
import com.calbelor.ui.view.hotel.HotelListItemViewAction
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.calbelor.ui.view.hotel.HotelListItemViewPayload
import com.calbelor.ui.view.hotel.R
import com.calbelor.ui.view.image.HotelPhotoViewAction
import com.calbelor.ui.view.image.ImageListData
import com.calbelor.ui.view.swipeanimation.ScrollingAnimationView
import com.calbelor.utils.AndroidUtils
import com.calbelor.utils.CompositeDisposableComponent
import com.calbelor.utils.DistanceFormatter
import com.jakewharton.rxrelay2.PublishRelay
import com.ixdelia.utils.distance.UnitSystem
import com.ixdelia.utils.kotlin.short
import io.denison.typedvalue.common.BoolValue
import kotlinx.android.synthetic.main.hl_view_hotel_list_item.view.*
import timber.log.Timber

/**
 * Works as a list card from the delegate base class and gets a composite disposable through
 * delegation, which holds the subscriptions made in onAttachedToWindow.
 */
class HotelListItemView(
    context: Context,
    attrs: AttributeSet? = null
) : HotelListItemDelegate.HotelListCardView(context, attrs),
    CompositeDisposableComponent by CompositeDisposableComponent.Impl() {

    /**
     * Text colors for each price state; the bind methods choose one of them for price and
     * priceDetails.
     */
    private val priceColorDefault = getColor(R.color.gray_303030)
    private val priceColorDiscount = getColor(R.color.blue_2196F3)
    private val priceColorSpecialOffer = getColor(R.color.red_D0021B)
    private val priceColorSoldOut = getColor(R.color.red_D0021B)

    /**
     * The label backgrounds are loaded lazily, on the first bind that shows that label, and then
     * reused for every later bind of this view.
     */
    private val priceLabelDiscountBackground by lazy {
        getDrawable(R.drawable.hl_sr_item_label_discount_background)
    }
    private val priceLabelLastRoomsBackground by lazy {
        getDrawable(R.drawable.hl_sr_item_label_last_rooms_background)
    }
    private val priceLabelSpecialOfferBackground by lazy {
        getDrawable(R.drawable.hl_sr_item_label_special_offer_background)
    }
    private val priceDrawablePadding = getSize(R.dimen.hl_sr_item_price_drawable_padding)

    /**
     * Formatters and the debug preference come from component singletons when the view is built,
     * so those components must be ready before any card is inflated.
     */
    private val priceFormatter: PriceFormatter = CoreSearchComponent.get().priceFormatter()
    private val currencySignFormatter: CurrencySignFormatter = CoreSearchComponent.get().currencySignFormatter()
    private val showHotelListItemDebugViewPref: BoolValue =
        CoreDeveloperComponent.get().developerPreferences().showHotelListItemDebugView

    /**
     * Set only by create; null or any value below 1 leaves the measured width as it is.
     */
    private var maxWidth: Int? = null
    /**
     * lateinit and set only by create, so a view inflated some other way throws
     * UninitializedPropertyAccessException on its first emitted action.
     */
    private lateinit var uiActions: PublishRelay<Any>

    /**
     * Guards against stacking a second hint overlay on the card while one is still playing.
     */
    private var hintAnimationRunning: Boolean = false
    private var showSwipeHintAnimation = false

    /**
     * Stored by bindTo; the click and swipe handlers read it when an event fires, so an event that
     * arrives before the first bind would throw.
     */
    private lateinit var model: HotelListItemViewModel

    /**
     * Subscriptions are made again on each attach and registered through keepUntilDestroy, and
     * onDetachedFromWindow calls resetCompositeDisposable, so a card that is detached and attached
     * again subscribes anew.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A photo tap reports the tapped photo's index in the model's photoIds, and a tap on the
        // empty placeholder always reports position 0; indexOf gives -1 when the id is not in the
        // list.
        photosViewPager.observePhotoActions()
            .ofType(HotelPhotoViewAction.PhotoClicked::class.java)
            .map { model.hotel.hotel.photoIds.indexOf(it.id) }
            .mergeWith(noPhotoContainer.singleClicks().map { 0 })
            .subscribe(
                { position -> uiActions.accept(HotelListItemViewAction.Clicked(model, position)) },
                Timber::w
            )
            .keepUntilDestroy()

        // Every viewed photo is reported as a swipe, and only positions above 0 also count as an
        // interaction, so the first photo and an id missing from the list (-1) are reported as
        // swipes but not as interactions.
        photosViewPager.observePhotoActions()
            .ofType(HotelPhotoViewAction.PhotoViewed::class.java)
            .map { photoAction -> model.hotel.hotel.photoIds.indexOf(photoAction.id) }
            .doOnNext { photoPosition ->
                uiActions.accept(HotelListItemViewAction.PhotoSwiped(model, photoPosition))
            }
            .filter { photoPosition -> photoPosition > 0 }
            .subscribe(
                { photoPosition ->
                    uiActions.accept(HotelListItemViewAction.InteractionHappened(model, photoPosition))
                },
                Timber::w
            )
            .keepUntilDestroy()

        // The hint animation can start only once the first photo has loaded;
        // startSwipeHintAnimation itself checks whether the current bind allows it.
        photosViewPager.observePhotoActions()
            .ofType(HotelPhotoViewAction.PhotoLoaded::class.java)
            .filter { it.position == 0 }
            .subscribe({ startSwipeHintAnimation() }, Timber::w)
            .keepUntilDestroy()

        favoriteBadgeView.singleClicks()
            .subscribe({ uiActions.accept(HotelListItemViewAction.LikeClicked(model)) }, Timber::w)
            .keepUntilDestroy()
    }

    /**
     * Caps the width at maxWidth while keeping the parent's measure mode. For example, maxWidth
     * 600 with an offered width of 1080 measures at 600, while an offered width of 500 is left at
     * 500.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val limitedWidth = maxWidth
        // Narrow the card down to maxWidth when the offered width is larger
        if (limitedWidth != null && limitedWidth in 1 until width) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(limitedWidth, View.MeasureSpec.getMode(widthMeasureSpec))
        }
        super.onMeasure(widthSpec, heightMeasureSpec)
    }

    /**
     * Runs only when the last bindTo allowed the hint and no hint is already playing. The flag is
     * cleared in the end listener, which also reports SwipeAnimationHintShown on the relay.
     */
    fun startSwipeHintAnimation() {
        if (!showSwipeHintAnimation || hintAnimationRunning) return

        hintAnimationRunning = true

        // The overlay is rounded to the same corner radius as the card and placed on cardView.
        ScrollingAnimationView(context)
            .apply {
                setCornerRadius(resources.getDimensionPixelSize(R.dimen.hl_sr_item_corner_radius))
                setOnAnimationEndListener {
                    hintAnimationRunning = false
                    uiActions.accept(HotelListItemViewAction.SwipeAnimationHintShown)
                }
            }
            .attachTo(cardView)
    }

    override fun onDetachedFromWindow() {
        resetCompositeDisposable()
        super.onDetachedFromWindow()
    }

    /**
     * Only the first payload is read, and only if it is a HotelListItemViewPayload; any other
     * payload is handled as if there were none, so selection and the hint are off and the photo
     * position is 0.
     */
    override fun bindTo(model: HotelListItemViewModel, payloads: List<Any>) {
        this.model = model

        val payload = payloads.firstOrNull() as? HotelListItemViewPayload
        val isTablet = AndroidUtils.isTablet(context)

        // Selection is shown only on tablets.
        isSelected = isTablet && payload?.isSelected == true

        // Set only when this is not a tablet, the payload asks for the hint and there is more than
        // one photo to swipe.
        showSwipeHintAnimation = !isTablet &&
            payload?.showSwipeHintAnimation == true &&
            model.hotel.hotel.photoIds.size > 1

        // The favorite badge needs both flags on the model; otherwise it is GONE and takes up no
        // space.
        favoriteBadgeView.visibility =
            if (model.isFavorite && model.isFavoriteAvailable) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Restores the photo position carried in the payload, so a rebind with a payload keeps the
        // pager on the same photo.
        bindPhotos(model, payload?.photoPosition ?: 0)

        bindBadges(model)
        bindLocationBadge(model)
        bindDistanceBadge(model)
        bindPrice(model)
        bindDates(model)
        bindTitle(model)
        bindDebugInfo(model)

        // All three invalid-filter views share the model's isFiltered flag, so they are always
        // shown or hidden together.
        invalidFiltersBackground.visibility = if (model.isFiltered) View.VISIBLE else View.GONE
        invalidFiltersIcon.visibility = if (model.isFiltered) View.VISIBLE else View.GONE
        invalidFiltersTextView.visibility = if (model.isFiltered) View.VISIBLE else View.GONE
    }

    /**
     * With no photo ids the placeholder group is shown and the pager is not bound at all, so the
     * pager keeps whatever it showed before.
     */
    fun bindPhotos(model: HotelListItemViewModel, photoPosition: Int) {
        val photoIds = model.hotel.hotel.photoIds
        noPhotoGroup.visibility = if (photoIds.isEmpty()) View.VISIBLE else View.GONE
        photoGroup.visibility = if (photoIds.isEmpty()) View.GONE else View.VISIBLE
        if (photoIds.isNotEmpty()) {
            photosViewPager.bindTo(ImageListData(photoIds, photoPosition))
        }
    }

    /**
     * Shows at most one hotel badge: the first with type "overall", or if there is none, the first
     * with type "vibe". With neither, the list is empty and only the rating and the book badge are
     * passed on.
     */
    fun bindBadges(model: HotelListItemViewModel) {
        val hotel = model.hotel.hotel
        val badges = model.hotel.searchCardBadges.let {
            it.firstOrNull { badge -> badge.type == "overall" } ?: it.firstOrNull { badge -> badge.type == "vibe" }
        }.let {
            if (it != null) listOf(it) else emptyList()
        }
            .map { badge -> BadgeLayoutViewModel.HotelBadge(badge.label, badge.color) }

        badgesLayout.bindTo(
            BadgeLayoutViewModel(
                hotelBadges = badges,
                rating = hotel.rating,
                ratingReviewsCount = hotel.ratingReviewsCount,
                showBookBadge = true
            )
        )
    }

    /**
     * The preference is read on every bind, so toggling it takes effect on the next bind; debug
     * info is never shown for cards opened from favorites.
     */
    fun bindDebugInfo(model: HotelListItemViewModel) {
        if (showHotelListItemDebugViewPref.get() && !model.fromFavorites) {
            debugView.visibility = View.VISIBLE
            debugView.bind(model)
        } else {
            debugView.visibility = View.GONE
        }
    }

    /**
     * The old price goes through the same priceValue as the current price, so both use the same
     * unit. For example, oldPrice 300 with 3 nights in per-night mode gives 100, which is shown
     * struck through under the current price.
     */
    fun bindDiscountPrice(
        priceText: String,
        currency: String,
        discount: SearchResultResponse.Discount,
        totalPricePerNight: Boolean,
        numNights: Int
    ) {
        val priceOldFormat = priceFormatter.format(
            priceValue(discount.oldPrice, totalPricePerNight, numNights),
            currency
        )

        price.text = priceText
        // Clears a flash icon and its padding that an earlier special-offer bind may have left on
        // this view.
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        price.compoundDrawablePadding = 0
        price.setTextColor(priceColorDiscount)

        priceDetails.text = SpannableString(priceOldFormat).apply {
            setSpan(StrikethroughSpan(), 0, priceOldFormat.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        priceDetails.setTextColor(priceColorDiscount)

        // changePercentage is printed as it stands, followed by a percent sign.
        priceDiscountView.text = "${discount.changePercentage}%"
        priceDiscountView.visibility = View.VISIBLE

        priceLabelGroup.visibility = View.VISIBLE
        priceLabel.text = getString(R.string.hl_discount).capitalize()
        priceLabelBackground.background = priceLabelDiscountBackground
    }

    /**
     * A nearby metro station takes precedence over the model's distance target. For example, with
     * distanceToCenter 7000 and a metro station at 400, the metro badge is shown; with the station
     * at 950, the code falls through to the distance target. With neither, the badge is hidden.
     */
    fun bindDistanceBadge(model: HotelListItemViewModel) {
        val hotel = model.hotel.hotel
        val distanceTarget = model.distanceTarget
        // The distance is truncated to Int, and it is null when the model has no distance target.
        val distanceInMeters = distanceTarget?.distanceTo(hotel)?.toInt()

        if (model.showDistanceToMetroBadge && hotel.distanceToCenter > 5000) {
            val metroStation = hotel.nearestPoisByCategory["metro_station"]
            if (metroStation != null) {
                val (station, distance) = metroStation
                if (distance < 900) {
                    distanceBadgeView.visibility = View.VISIBLE
                    // Calls the four-argument overload, which sets the icon and text; the
                    // visibility has already been set just above.
                    bindDistanceBadge(
                        unitSystem = model.unitSystem,
                        badgeIcon = distanceBadgeIcon(station.category, hotel.city.id),
                        badgeTitle = station.name,
                        distance = distance
                    )
                    return
                }
            }
        }

        if (distanceTarget != null && distanceInMeters != null) {
            distanceBadgeView.visibility = View.VISIBLE
            bindDistanceBadge(
                unitSystem = model.unitSystem,
                badgeIcon = distanceBadgeIcon(distanceTarget, hotel.city.id),
                badgeTitle = distanceTarget.badgeTitle(resources, hotel),
                distance = distanceInMeters
            )
            return
        }

        distanceBadgeView.visibility = View.GONE
    }

    /**
     * Hotels in an external city show the city name; other hotels show their first district. When
     * there is no name to show, the badge is hidden.
     */
    fun bindLocationBadge(model: HotelListItemViewModel) {
        val cityName = if (model.isExternalCityHotel) {
            model.hotel.hotel.city.name
        } else {
            null
        }
        val districtName = cityName ?: model.hotel.hotel.districts.firstOrNull()?.name

        if (districtName != null) {
            locationBadgeView.visibility = View.VISIBLE
            locationBadgeView.text = districtName
        } else {
            locationBadgeView.visibility = View.GONE
        }
    }

    /**
     * Each price-state method first resets the same set of shared widgets, because bindTo can run
     * again on this view with a different state and must not keep labels, options or upsale text
     * from before.
     */
    fun bindNoOffers() {
        priceProgress.visibility = View.GONE
        priceChevronRightIcon.visibility = View.GONE
        price.visibility = View.VISIBLE
        priceGroup.visibility = View.GONE
        priceLabelGroup.visibility = View.GONE
        priceDiscountView.visibility = View.GONE
        // These views are nullable synthetics, so the safe calls skip them when the layout lacks
        // them.
        priceOptionsView?.isVisible = false
        priceUpsaleView?.isVisible = false

        price.text = getString(R.string.hl_hotel_price_no_rooms)
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        price.compoundDrawablePadding = 0
        price.setTextColor(priceColorDefault)

        priceDetails.text = getString(R.string.hl_on_these_dates)
        priceDetails.setTextColor(priceColorDefault)
    }

    /**
     * Needs searchParams for the HAS_ROOMS state, and checkNotNull throws IllegalStateException
     * when they are missing. A missing minPriceOffer shows "-" with the default style.
     */
    fun bindOffers(model: HotelListItemViewModel) {
        priceProgress.visibility = View.GONE
        priceChevronRightIcon.visibility = View.VISIBLE
        price.visibility = View.VISIBLE
        priceGroup.visibility = View.GONE
        priceLabelGroup.visibility = View.GONE
        priceDiscountView.visibility = View.GONE
        priceOptionsView?.isVisible = false
        priceUpsaleView?.isVisible = false

        val offer = model.hotel.minPriceOffer
        val searchParams = checkNotNull(model.searchParams)

        val priceFormat = if (offer != null) {
            priceFormatter.format(
                priceValue(offer.price, model.totalPricePerNight, searchParams.calendarData.nightsCount),
                searchParams.additionalData.currency
            )
        } else {
            "-"
        }

        when {
            // A valid discount wins over a special offer, and any other case uses the default
            // style.
            offer?.hasValidDiscount() == true ->
                bindDiscountPrice(
                    priceText = priceFormat,
                    currency = searchParams.additionalData.currency,
                    discount = checkNotNull(offer?.discount),
                    totalPricePerNight = model.totalPricePerNight,
                    numNights = searchParams.calendarData.nightsCount
                )
            offer?.hasSpecialOffer() == true ->
                bindSpecialOfferPrice(
                    priceText = priceFormat,
                    totalPricePerNight = model.totalPricePerNight,
                    numNights = searchParams.calendarData.nightsCount
                )
            else ->
                bindDefaultPrice(
                    priceText = priceFormat,
                    totalPricePerNight = model.totalPricePerNight,
                    numNights = searchParams.calendarData.nightsCount
                )
        }

        // The last-rooms label is written after the discount or special-offer branch, so it
        // replaces their label text and background. Any count other than 0 shows it, and the count
        // picks the plural form.
        if (offer != null) {
            if (offer.options.available != 0) {
                priceLabelGroup.visibility = View.VISIBLE
                priceLabel.text = getQuantityString(
                    R.plurals.hl_hotel_list_item_last_rooms,
                    offer.options.available,
                    offer.options.available
                ).capitalize()
                priceLabelBackground.background = priceLabelLastRoomsBackground
            }

            // Meal, refund and upsale lines are left out for cards shown from suggestions; they
            // stay hidden from the reset above.
            if (!model.fromSuggestions) {
                bindPriceOptions(offer.options)
                bindPriceUpsale(model)
            }
        }
    }

    /**
     * Covers both LOADING and UNKNOWN; only isLoading changes the spinner and the details text.
     */
    fun bindPriceUnknown(model: HotelListItemViewModel, isLoading: Boolean) {
        priceProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        priceChevronRightIcon.visibility = View.GONE
        priceLabelGroup.visibility = View.GONE
        priceDiscountView.visibility = View.GONE
        priceOptionsView?.isVisible = false
        priceUpsaleView?.isVisible = false

        // INVISIBLE rather than GONE keeps the price's space in the layout while the price group
        // takes its place when there are no offers.
        price.visibility = if (model.hotel.offers.isEmpty()) View.INVISIBLE else View.VISIBLE
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        price.compoundDrawablePadding = 0
        price.setTextColor(priceColorDefault)
        // Shows "-" when there is no cheapest offer or no search params to format it with.
        price.text = model.hotel.minPriceOffer?.let { offer ->
            val searchParams = model.searchParams
            if (searchParams != null) {
                priceFormatter.format(
                    priceValue(offer.price, model.totalPricePerNight, searchParams.calendarData.nightsCount),
                    searchParams.additionalData.currency
                )
            } else {
                null
            }
        } ?: "-"

        priceGroup.visibility = if (model.hotel.offers.isEmpty()) View.VISIBLE else View.GONE
        priceGroup.setTextColor(priceColorDefault)
        // A missing priceGroup becomes 0, and the currency sign falls back to the model's own
        // currency when there are no search params.
        priceGroup.bindTo(
            model.hotel.hotel.priceGroup ?: 0,
            currencySignFormatter.getSign(model.searchParams?.additionalData?.currency ?: model.currency)
        )

        priceDetails.setTextColor(priceColorDefault)
        // While loading, the text says whether live prices are being refreshed for a known offer
        // or searched for the first time.
        priceDetails.text = if (isLoading) {
            getString(
                if (model.hotel.minPriceOffer != null) {
                    R.string.hl_hotel_prices_searching_live
                } else {
                    R.string.hl_hotel_prices_searching
                }
            )
        } else {
            getString(R.string.hl_hotel_prices_unknown)
        }
    }

    fun bindSoldOut() {
        priceProgress.visibility = View.GONE
        priceChevronRightIcon.visibility = View.GONE
        price.visibility = View.VISIBLE
        priceGroup.visibility = View.GONE
        priceLabelGroup.visibility = View.GONE
        priceDiscountView.visibility = View.GONE
        priceOptionsView?.isVisible = false
        priceUpsaleView?.isVisible = false

        price.text = getString(R.string.hl_hotel_price_sold_out)
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        price.compoundDrawablePadding = 0
        price.setTextColor(priceColorSoldOut)

        priceDetails.text = getString(R.string.hl_hotel_price_sold_out_description)
        priceDetails.setTextColor(priceColorSoldOut)
    }

    /**
     * Marks a special offer with the flash icon, padding and the special-offer color on both the
     * price and its details line.
     */
    fun bindSpecialOfferPrice(priceText: String, totalPricePerNight: Boolean, numNights: Int) {
        price.text = priceText
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.hl_ic_flash, 0, 0, 0)
        price.compoundDrawablePadding = priceDrawablePadding
        price.setTextColor(priceColorSpecialOffer)

        priceDetails.text = numNightsText(totalPricePerNight, numNights)
        priceDetails.setTextColor(priceColorSpecialOffer)

        priceLabelGroup.visibility = View.VISIBLE
        priceLabel.text = getString(R.string.hl_special_offer, "").capitalize()
        priceLabelBackground.background = priceLabelSpecialOfferBackground
    }

    /**
     * A star count of 0 or below hides the stars view instead of showing an empty rating.
     */
    fun bindTitle(model: HotelListItemViewModel) {
        val hotel = model.hotel.hotel

        name.text = hotel.name

        if (hotel.stars > 0) {
            stars.visibility = View.VISIBLE
            stars.setNumStars(hotel.stars)
        } else {
            stars.visibility = View.GONE
        }
    }

    /**
     * The text is the formatted distance, a dash, then the title; the icon replaces any earlier
     * start drawable.
     */
    fun bindDistanceBadge(
        unitSystem: UnitSystem,
        @DrawableRes badgeIcon: Int,
        badgeTitle: String,
        distance: Int
    ) {
        distanceBadgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(badgeIcon), null, null, null)
        distanceBadgeView.text = "${DistanceFormatter(resources).formatShortWithFirstKmScaledToMeters(distance, unitSystem)} - $badgeTitle"
    }

    /**
     * Maps each kind of distance target to a category string and reuses the category overload; POI
     * and multi-location targets pass their own category through.
     */
    @DrawableRes
    fun distanceBadgeIcon(distanceTarget: DistanceTarget, locationId: Int): Int {
        val category = when (distanceTarget) {
            is DistanceTarget.SingleLocation.Airport -> "airport"
            is DistanceTarget.SingleLocation.CityCenter -> "city_center"
            is DistanceTarget.SingleLocation.Hotel -> "hotel"
            is DistanceTarget.SingleLocation.UserLocation -> "my_location"
            is DistanceTarget.SingleLocation.Poi -> distanceTarget.poi.category
            is DistanceTarget.MultipleLocations -> distanceTarget.category
            is DistanceTarget.SingleLocation.MapPoint,
            is DistanceTarget.SingleLocation.SearchPoint -> "search_location"
        }
        return distanceBadgeIcon(category, locationId)
    }

    /**
     * Metro stations get a city-specific icon for the two city ids in PoiUtils and a generic one
     * elsewhere; "hotel", "sight" and any unknown category fall back to the pin.
     */
    @DrawableRes
    fun distanceBadgeIcon(category: String, locationId: Int) = when (category) {
        "search_location" -> R.drawable.hl_sr_item_distance_pin
        "metro_station" -> when (locationId) {
            PoiUtils.MOSCOW_ID -> R.drawable.hl_sr_item_distance_metro_station_msk
            PoiUtils.SAINT_PETERSBURG_ID -> R.drawable.hl_sr_item_distance_metro_station_spb
            else -> R.drawable.hl_sr_item_distance_metro_station
        }
        "airport" -> R.drawable.hl_sr_item_distance_airport
        "my_location" -> R.drawable.hl_sr_item_distance_location
        "train_station" -> R.drawable.hl_sr_item_distance_train_station
        "city_center" -> R.drawable.hl_sr_item_distance_city_center
        "ski_lift" -> R.drawable.hl_sr_item_distance_ski_lift
        "beach" -> R.drawable.hl_sr_item_distance_beach
        "hotel",
        "sight" -> R.drawable.hl_sr_item_distance_pin
        else -> R.drawable.hl_sr_item_distance_pin
    }

    /**
     * The single entry point for the price area; every availability value maps to exactly one bind
     * method.
     */
    fun bindPrice(model: HotelListItemViewModel) {
        when (model.hotel.roomsAvailability) {
            RoomsAvailability.HAS_ROOMS -> bindOffers(model)
            RoomsAvailability.SOLD_OUT -> bindSoldOut()
            RoomsAvailability.NO_ROOMS -> bindNoOffers()
            RoomsAvailability.LOADING -> bindPriceUnknown(model, true)
            RoomsAvailability.UNKNOWN -> bindPriceUnknown(model, false)
        }
    }

    /**
     * Clears any flash icon left from a special-offer bind and uses the default color for both
     * lines.
     */
    fun bindDefaultPrice(priceText: String, totalPricePerNight: Boolean, numNights: Int) {
        price.text = priceText
        price.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        price.compoundDrawablePadding = 0
        price.setTextColor(priceColorDefault)

        priceDetails.text = numNightsText(totalPricePerNight, numNights)
        priceDetails.setTextColor(priceColorDefault)
    }

    /**
     * In per-night mode the caption is a fixed per-night string; otherwise the night count picks
     * the plural form, so 1 and 3 nights can get different wording.
     */
    fun numNightsText(
        totalPricePerNight: Boolean,
        numNights: Int
    ): String = if (totalPricePerNight) {
        getString(R.string.hl_per_night)
    } else {
        getQuantityString(R.plurals.hl_for_nights, numNights, numNights)
    }

    /**
     * Dates are shown only on cards opened from favorites that carry search params, as short
     * check-in and check-out dates.
     */
    fun bindDates(model: HotelListItemViewModel) {
        val searchParams = model.searchParams
        if (model.fromFavorites && searchParams != null) {
            datesTextView?.text = getString(
                R.string.hl_short_dates,
                searchParams.calendarData.checkIn.short(),
                searchParams.calendarData.checkOut.short()
            )
            datesTextView?.isVisible = true
        } else {
            datesTextView?.isVisible = false
        }
    }

    /**
     * Builds up to two lines: the meal type when it is one of the five listed, then the refund
     * note on a new line. For example, BREAKFAST and refundable give two lines. Hiding the view
     * when there is no text is left to the caller's reset.
     */
    fun bindPriceOptions(options: Proposal.Options) {
        val priceOptions = buildString {
            when (options.mealType) {
                Proposal.MealType.ULTRA_ALL_INCLUSIVE -> append(getString(R.string.hl_hotel_room_option_ultra_all_inclusive))
                Proposal.MealType.ALL_INCLUSIVE -> append(getString(R.string.hl_hotel_room_option_all_inclusive))
                Proposal.MealType.FULL_BOARD -> append(getString(R.string.hl_hotel_room_option_full_board))
                Proposal.MealType.HALF_BOARD -> append(getString(R.string.hl_hotel_room_option_half_board))
                Proposal.MealType.BREAKFAST -> append(getString(R.string.hl_hotel_room_option_breakfast_included))
                else -> Unit
            }

            if (options.refundable) {
                if (isNotEmpty()) {
                    appendln()
                }
                append(getString(R.string.hl_hotel_room_option_refund))
            }
        }
        if (priceOptions.isNotEmpty()) {
            priceOptionsView?.text = priceOptions
            priceOptionsView?.isVisible = true
        }
    }

    /**
     * Offers a breakfast upsale only when the cheapest offer has no meal and the better offer is
     * breakfast; any other meal type leaves the view hidden.
     */
    fun bindPriceUpsale(model: HotelListItemViewModel) {
        val upsale = model.hotel.upsaleOfferWithBetterMealOrRefundable() ?: return
        val minPriceOffer = model.hotel.minPriceOffer ?: return
        if (minPriceOffer.options.mealType != Proposal.MealType.NONE) return

        when {
            upsale.options.mealType == Proposal.MealType.BREAKFAST -> {
                // The surcharge is the difference between the two totals. For example, 120 - 100 =
                // 20, which in per-night mode over 2 nights becomes 10 and is shown as " +"
                // followed by the formatted amount.
                val breakfastSurcharge = upsale.price - minPriceOffer.price
                val searchParams = checkNotNull(model.searchParams)
                val priceFormat = priceFormatter.format(
                    priceValue(breakfastSurcharge, model.totalPricePerNight, searchParams.calendarData.nightsCount),
                    searchParams.additionalData.currency
                )
                priceUpsaleView?.isVisible = true
                priceUpsaleView?.text = getString(R.string.hl_upsale_breakfast, " +$priceFormat")
            }
        }
    }

    /**
     * In per-night mode the total is divided by the night count, so 300 over 3 nights gives 100.
     * With 0 nights the Double division gives Infinity or NaN rather than throwing.
     */
    fun priceValue(priceValue: Double, totalPricePerNight: Boolean, numNights: Int) =
        if (totalPricePerNight) priceValue / numNights else priceValue

    companion object {

        /**
         * The layout's root must be this class, or the cast throws ClassCastException. The relay
         * and maxWidth are set before the view is returned, so before it can be attached or
         * measured.
         */
        fun create(
            parent: ViewGroup,
            uiActions: PublishRelay<Any>,
            maxWidth: Int? = null
        ): HotelListItemView =
            (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.hl_view_hotel_list_item, parent, false)
                .let { it as HotelListItemView }
                .apply {
                    this.uiActions = uiActions
                    this.maxWidth = maxWidth
                }

        /**
         * Turns off nested scrolling on the photo pager, so the pager does not hand nested scroll
         * events on to an enclosing scrolling parent when the card is shown inside a group.
         */
        fun createForGroup(parent: ViewGroup, uiActions: PublishRelay<Any>): HotelListItemView {
            return create(parent, uiActions).apply {
                photosViewPager.isNestedScrollingEnabled = false
            }
        }
    }
}

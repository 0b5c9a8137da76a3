/*
 * Binds a final best-offer model into a hotel offer card: gate logo and name, room photo preview,
 * guest count, room name, price, options, upsale, discount, special-offer badge, search time and
 * action buttons. Each bind fills these views and swaps in click listeners plus an upsale
 * subscription that push action objects into bestOfferActions. Instances come from create, which
 * inflates the layout and assigns the relay before any bind. The previously bound model is kept
 * only so the gate logo is reloaded just when the gate id changes.
 */
package com.calbelor.ui.screen.hotel.main.segment.bestoffer

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cyvatix.common.ui.util.MonkeySafeClickListener
import cyvatix.common.ui.util.getColor
import cyvatix.common.ui.util.getString
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.calbelor.api.ImageUrlProvider
import com.calbelor.core.R
import com.calbelor.sdk.model.OfferType
import com.calbelor.ui.screen.hotel.offers.view.offer.DiscountViewModel
import com.calbelor.ui.screen.hotel.offers.view.offer.GuestCountView
import com.calbelor.ui.screen.hotel.offers.view.offer.OfferModel
import com.calbelor.ui.screen.hotel.offers.view.offer.RoomPhotoModel
import com.calbelor.ui.screen.hotel.offers.view.offer.RoomPreviewPhotoView
import com.calbelor.ui.screen.hotel.offers.view.upsale.UpsaleView
import com.calbelor.ui.utils.Animators
import com.calbelor.ui.view.option.OptionView
import com.calbelor.ui.view.recycler.ItemView
import com.calbelor.utils.CompositeDisposableComponent
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.rxkotlin.subscribeBy

class BestOfferFinalContentView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : LinearLayout(context, attributeSet), ItemView<BestOfferModel.BestOfferFinal>,
    CompositeDisposableComponent by CompositeDisposableComponent.Impl() {

    /**
     * Holds the previously bound model; bindTo reads its gate id before overwriting it, to decide
     * whether a new logo request is needed.
     */
    private var bestOfferModel: BestOfferModel.BestOfferFinal? = null
    /**
     * Pixel sizes passed to ImageUrlProvider so the requested logo image matches the logo view
     * size.
     */
    private val gateLogoWidth by lazy { resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_width) }
    private val gateLogoHeight by lazy { resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_height) }

    /**
     * Price text colors picked in fillPrice, one per OfferType value.
     */
    private val defaultPriceColor by lazy { getColor(R.color.hl_accent) }
    private val discountPriceColor by lazy { getColor(R.color.blue_00A6F4) }
    private val specialOfferPriceColor by lazy { getColor(R.color.red_B3D0021A) }

    /**
     * Receives every action this view emits; it is assigned in create, and reading it while
     * unassigned throws. The upsale subscription binds accept at bind time, while the click
     * listeners read it only when clicked.
     */
    lateinit var bestOfferActions: PublishRelay<Any>

    override fun bindTo(model: BestOfferModel.BestOfferFinal) {
        resetCompositeDisposable()

        // With perNight true a fixed per-night title is used; otherwise the plural form is chosen
        // by nights, e.g. nights = 3 selects the plural form and formats 3 into it.
        findViewById<TextView>(R.id.bestOfferTitle).text =
            when (model.offerModel.perNight) {
                true -> resources.getString(R.string.hl_best_price_per_night)
                false -> resources.getQuantityString(R.plurals.hl_best_offer_title, model.offerModel.nights, model.offerModel.nights)
            }

        findViewById<FlexboxLayout>(R.id.offerOptionsContainer).removeAllViews()
        // On the first bind there is no previous model, so this is 0; a model whose gate id is
        // also 0 would then skip loading the logo.
        val prevGateId = bestOfferModel?.offerModel?.gateId ?: 0
        bestOfferModel = model
        if (prevGateId != model.offerModel.gateId) {
            // RTL offers request the logo aligned EAST, others WEST.
            val gravity = if (model.offerModel.isRtl) ImageUrlProvider.Gravity.EAST else ImageUrlProvider.Gravity.WEST
            val gateLogoUrl = ImageUrlProvider.gateLogoImage(model.offerModel.gateId, gateLogoWidth, gateLogoHeight, gravity)
            // Passing the current controller as the old one lets Fresco reuse it for the new URI.
            findViewById<SimpleDraweeView>(R.id.gateLogo).controller = Fresco.newDraweeControllerBuilder()
                .setUri(gateLogoUrl)
                .setOldController(findViewById<SimpleDraweeView>(R.id.gateLogo).controller)
                .setControllerListener(object : BaseControllerListener<Any>() {
                    // When the final logo image arrives, a cross-fade animator is started between
                    // the logo view and the gate name text, with View.GONE passed as the
                    // visibility argument.
                    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
                        Animators.createCrossFadeAnimator(
                            findViewById<SimpleDraweeView>(R.id.gateLogo),
                            findViewById<TextView>(R.id.gateName),
                            View.GONE
                        ).start()
                    }
                })
                .build()
        }
        // The gate name text is set on every bind, whether or not the logo was reloaded.
        findViewById<TextView>(R.id.gateName).text = model.offerModel.gateName

        // A null availableRooms hides the label and its text is cleared to an empty string.
        findViewById<TextView>(R.id.singleRoomView).visibility =
            if (model.offerModel.availableRooms != null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.singleRoomView).text = model.offerModel.availableRooms?.let {
            // The count picks the plural form and is also the format argument, e.g. 1 gives the
            // singular form.
            context.resources.getQuantityString(R.plurals.hl_hotel_offers_single_room, it, it)
        } ?: ""

        // The listener is replaced on every bind and captures this bind's model, so a click
        // reports the current room type and photos.
        findViewById<RoomPreviewPhotoView>(R.id.roomPreviewPhoto).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                bestOfferActions.accept(
                    BestOfferView.Actions.OnShowPhotos(
                        photoUrlName = model.offerModel.roomType,
                        photoIds = model.roomPhotos
                    )
                )
            }
        })
        // The Empty model is used only when there is neither a hotel photo nor any room photo;
        // otherwise the first room photo (or null) and the total room photo count are passed.
        findViewById<RoomPreviewPhotoView>(R.id.roomPreviewPhoto).bindTo(
            if (model.hotelPhotoId == null && model.roomPhotos.isEmpty()) {
                RoomPhotoModel.Empty
            } else {
                RoomPhotoModel.Content(
                    hotelPropertyType = model.hotelPropertyType,
                    singleHotelPhotoId = model.hotelPhotoId,
                    randomRoomPhotoId = model.roomPhotos.getOrNull(0),
                    totalRoomPhotosCount = model.roomPhotos.size
                )
            }
        )

        findViewById<GuestCountView>(R.id.guests).bindTo(model.offerModel.adults, model.offerModel.kids)
        // Measuring with unspecified specs gives the guest count view a measuredWidth
        // before layout has run. The room name span below needs that width.
        findViewById<GuestCountView>(R.id.guests).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Indent the first line of the room name so it starts after the guest count view
        findViewById<TextView>(R.id.roomName).text = SpannableString(model.offerModel.roomName).apply {
            // The first line is indented by the guest view's measured width and the rest by 0,
            // e.g. a width of 120 px makes only the first line start 120 px in.
            setSpan(LeadingMarginSpan.Standard(findViewById<GuestCountView>(R.id.guests).measuredWidth, 0), 0, length, 0)
        }

        fillPrice(model.offerModel)

        findViewById<FlexboxLayout>(R.id.offerOptionsContainer).removeAllViews()
        // One OptionView is created per option, each inflated against the container and bound
        // before being added.
        model.offerModel.options.forEach { optionModel ->
            findViewById<FlexboxLayout>(R.id.offerOptionsContainer)
                .addView(OptionView.create(findViewById<FlexboxLayout>(R.id.offerOptionsContainer)).apply { bindTo(optionModel) })
        }

        findViewById<UpsaleView>(R.id.upsaleView).bindTo(model.upsaleModel)
        // Each upsale checked change becomes an OnUpsaleChecked action; the empty onError drops
        // stream errors instead of letting them surface, and keepUntilDestroy ties the
        // subscription to this component.
        findViewById<UpsaleView>(R.id.upsaleView).observeCheckedChanges()
            .map(BestOfferView.Actions::OnUpsaleChecked)
            .subscribeBy(
                onNext = bestOfferActions::accept,
                onError = { }
            )
            .keepUntilDestroy()

        // Per-night offers pass 1 as the night count, e.g. a per-night price for a 5-night stay
        // still uses the quantity 1 in the previous-price text.
        fillDiscount(
            model.offerModel,
            model.offerModel.discount,
            if (model.offerModel.perNight) 1 else model.offerModel.nights
        )

        findViewById<View>(R.id.specialOfferContainer).visibility =
            if (model.offerModel.offerType == OfferType.SPECIAL_OFFER) View.VISIBLE else View.GONE
        // The search time is formatted with date, year and time, using an abbreviated month name.
        val formattedTimestamp = DateUtils.formatDateTime(
            context,
            model.searchTimestamp,
            DateUtils.FORMAT_SHOW_TIME
                .or(DateUtils.FORMAT_SHOW_YEAR)
                .or(DateUtils.FORMAT_SHOW_DATE)
                .or(DateUtils.FORMAT_ABBREV_MONTH)
        )
        findViewById<TextView>(R.id.searchTimestamp).text = getString(R.string.hl_hotel_search_timestamp, formattedTimestamp)

        findViewById<Button>(R.id.offersBtn).visibility = if (model.showMoreOffersBtn) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.bookBtn).visibility = if (model.showBookBtn) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.updateBtn).visibility = if (model.showUpdatePricesBtn) View.VISIBLE else View.GONE
        // The search time label shares the update button's visibility flag, so both appear or hide
        // together.
        findViewById<TextView>(R.id.searchTimestamp).visibility = if (model.showUpdatePricesBtn) View.VISIBLE else View.GONE

        // Outdated offers send OnOutdatedOfferClicked with the room, gate, search time and
        // expiration timeout; all others send OnBook with the offer.
        findViewById<Button>(R.id.bookBtn).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                bestOfferActions.accept(
                    if (model.offerModel.isOutdated) {
                        BestOfferView.Actions.OnOutdatedOfferClicked(
                            roomId = model.offerModel.roomId,
                            gateId = model.offerModel.gateId,
                            searchTimestamp = model.searchTimestamp,
                            offerExpirationTimeout = model.offerModel.expirationTimeout
                        )
                    } else {
                        BestOfferView.Actions.OnBook(model.offer)
                    }
                )
            }
        })
        findViewById<Button>(R.id.offersBtn).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                bestOfferActions.accept(BestOfferView.Actions.OnShowOffers(openExpanded = true))
            }
        })
        findViewById<Button>(R.id.updateBtn).setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                bestOfferActions.accept(BestOfferView.Actions.OnUpdateOffers)
            }
        })
        // The label is shown only when isAllOffers is true.
        findViewById<TextView>(R.id.notFittingFiltersView).visibility =
            if (!model.isAllOffers) View.GONE else View.VISIBLE
    }

    /**
     * Payloads are ignored here; binding goes to the interface's own two-argument implementation.
     */
    override fun bindTo(model: BestOfferModel.BestOfferFinal, payloads: List<Any>) {
        super.bindTo(model, payloads)
    }

    /**
     * The when covers DEFAULT, DISCOUNT and SPECIAL_OFFER, and the flash icon is shown only for
     * SPECIAL_OFFER.
     */
    fun fillPrice(offerModel: OfferModel) {
        findViewById<TextView>(R.id.priceView).text = offerModel.price
        findViewById<TextView>(R.id.priceView).setTextColor(
            when (offerModel.offerType) {
                OfferType.DEFAULT -> defaultPriceColor
                OfferType.DISCOUNT -> discountPriceColor
                OfferType.SPECIAL_OFFER -> specialOfferPriceColor
            }
        )
        findViewById<ImageView>(R.id.flashIcon).visibility =
            if (offerModel.offerType == OfferType.SPECIAL_OFFER) View.VISIBLE else View.GONE
    }

    /**
     * The discount block is shown only when a discount exists and the offer type is DISCOUNT;
     * otherwise it is hidden.
     */
    fun fillDiscount(offerModel: OfferModel, discount: DiscountViewModel?, nights: Int) {
        if (discount != null && offerModel.offerType == OfferType.DISCOUNT) {
            findViewById<View>(R.id.discountContainer)
                .apply {
                    // Inside apply, findViewById and resources resolve on the discount container.
                    // nights chooses the plural form, and the old price and nights are the format
                    // arguments.
                    findViewById<TextView>(R.id.discountMessage).text = resources.getQuantityString(
                        R.plurals.hl_prev_price,
                        nights,
                        discount.priceBeforeDiscount,
                        nights
                    )
                }
                .visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.discountContainer).visibility = View.GONE
        }
    }

    companion object {
        /**
         * Inflates the layout without attaching it to parent, casts the root to this class and
         * sets the relay before returning. The cast throws if the layout root is a different view
         * class.
         */
        fun create(parent: ViewGroup, uiActions: PublishRelay<Any>) =
            ((parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.hl_view_best_offer_content_final, parent, false) as BestOfferFinalContentView)
                .apply { bestOfferActions = uiActions }
    }
}

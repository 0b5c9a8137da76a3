/*
 * Binds one hotel offer row in a list. Binding an OfferListItem fills the gate name and logo, the
 * guest counts, an indented room name, a price colored by offer type and one OptionView per
 * option, then installs a click handler. Clicks go to the PublishRelay that create assigns, so
 * that call must come before any click. The logo is reloaded only when the gate id changes, so
 * rebinding a recycled view to the same gate keeps the image it already has.
 */
package com.calbelor.ui.screen.hotel.offers.view.offer

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cyvatix.common.ui.util.MonkeySafeClickListener
import cyvatix.common.ui.util.getColor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.calbelor.api.ImageUrlProvider
import com.calbelor.core.R
import com.calbelor.sdk.model.OfferType
import com.calbelor.ui.screen.hotel.offers.ListItem
import com.calbelor.ui.screen.hotel.offers.OffersUiAction
import com.calbelor.ui.utils.Animators
import com.calbelor.ui.view.option.OptionView
import com.calbelor.ui.view.recycler.ItemView
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.hl_view_offer.view.*

class OfferView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet), ItemView<ListItem.OfferListItem> {

    // Colors and logo sizes are resolved on first use, not at construction.
    private val defaultPriceColor: Int by lazy { getColor(R.color.hl_accent) }
    private val discountPriceColor: Int by lazy { getColor(R.color.blue_00A6F4) }
    private val specialOfferPriceColor: Int by lazy { getColor(R.color.red_B3D0021A) }
    private val gateLogoWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_width)
    }
    private val gateLogoHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_height)
    }

    // Holds the model from the last bind; lateinit, so bindTo checks isInitialized before reading
    // the old gate id.
    private lateinit var offerModel: OfferModel
    private lateinit var uiActions: PublishRelay<OffersUiAction>
    private var showRoomData: Boolean = false

    init {
        val attrs = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.OfferView,
            0,
            0
        )
        // Read from the XML attribute and false when absent; the TypedArray is recycled once the
        // value is read.
        showRoomData = attrs.getBoolean(R.styleable.OfferView_showRoomData, false)
        attrs.recycle()
    }

    override fun bindTo(model: ListItem.OfferListItem) {
        // Recycled views still hold the previous offer's options, which would pile up without this
        // clear.
        offerOptionsContainer.removeAllViews()
        // On the first bind the old id is 0, so any nonzero gate id triggers a logo load.
        val oldGateId = if (this::offerModel.isInitialized) offerModel.gateId else 0
        offerModel = model.offerModel

        gateName.text = offerModel.gateName
        if (offerModel.gateId != oldGateId) {
            // Passing the old controller lets Fresco reuse it instead of building a new one each
            // time.
            gateLogo.controller = Fresco.newDraweeControllerBuilder()
                .setUri(getLogoUrl())
                .setOldController(gateLogo.controller)
                .setControllerListener(object : BaseControllerListener<Any>() {

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: Any?,
                        animatable: Animatable?
                    ) {
                        // Runs once the final logo image is set and starts the Animators
                        // cross-fade between the logo and gate name views.
                        Animators.createCrossFadeAnimator(gateLogo, gateName, View.GONE).start()
                    }
                })
                .build()
        }

        guests.bindTo(offerModel.adults, offerModel.kids)
        // Measuring with UNSPECIFIED gives a measuredWidth before layout. A 48px guests view makes
        // the room name's first line start 48px in, while later lines start at 0.
        guests.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Indent the room name so its first line starts after the guest count view
        roomName.text = SpannableString(offerModel.roomName).apply {
            setSpan(
                LeadingMarginSpan.Standard(guests.measuredWidth, 0), 0, length, 0
            )
        }
        fillPrice(offerModel)
        offerModel.options.forEach { optionModel ->
            offerOptionsContainer.addView(
                OptionView.create(offerOptionsContainer).apply { bindTo(optionModel) }
            )
        }
        // The listener is replaced on every bind and reads offerModel at click time, so it always
        // acts on the latest bound offer.
        setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                uiActions.accept(
                    if (offerModel.isOutdated) {
                        OffersUiAction.OnOutdatedOfferClicked(
                            offerModel.roomId,
                            offerModel.gateId,
                            offerModel.expirationTimeout,
                            offerModel.timestamp
                        )
                    } else {
                        OffersUiAction.OnBook(offerModel.offerId)
                    }
                )
            }
        })
    }

    fun fillPrice(offerModel: OfferModel) {
        priceView.text = offerModel.price
        // The flash icon is shown only for SPECIAL_OFFER.
        flashIcon.visibility =
            if (offerModel.offerType === OfferType.SPECIAL_OFFER) View.VISIBLE else View.GONE
        // The color comes from the bound offerModel field, not the parameter; when called from
        // bindTo both are the same object.
        priceView.setTextColor(priceColorByOfferType())
    }

    fun priceColorByOfferType(): Int {
        // This when expression has no else, so adding an OfferType value fails to compile until it
        // gets a color here.
        return when (offerModel.offerType) {
            OfferType.DEFAULT -> defaultPriceColor
            OfferType.DISCOUNT -> discountPriceColor
            OfferType.SPECIAL_OFFER -> specialOfferPriceColor
        }
    }

    private fun getLogoUrl(): String {
        return ImageUrlProvider.gateLogoImage(
            offerModel.gateId,
            gateLogoWidth,
            gateLogoHeight,
            if (offerModel.isRtl) ImageUrlProvider.Gravity.EAST else ImageUrlProvider.Gravity.WEST
        )
    }

    override fun bindTo(model: ListItem.OfferListItem, payloads: List<Any>) {
        // Payload binds use ItemView's default handling.
        super<ItemView>.bindTo(model, payloads)
    }

    companion object {
        fun create(parent: ViewGroup, uiActions: PublishRelay<OffersUiAction>): OfferView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated without attaching, and the cast requires the layout's root to
            // be an OfferView.
            return (inflater.inflate(R.layout.hl_view_offer, parent, false) as OfferView).apply {
                this.uiActions = uiActions
            }
        }
    }
}

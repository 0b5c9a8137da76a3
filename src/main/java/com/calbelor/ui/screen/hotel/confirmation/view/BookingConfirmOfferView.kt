/*
 * Shows one booking offer on the confirmation screen: its gate name and logo, the room title with
 * guest counts, option rows, a photo preview and an optional hint. bindTo drives all of it. It
 * clears old option views, saves the previous gate id and stores the new model, then calls the
 * fill methods, each of which reads the stored offerViewModel. Photo clicks go into viewActions,
 * which create sets right after inflation.
 */
package com.calbelor.ui.screen.hotel.confirmation.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.calbelor.api.ImageUrlProvider
import com.calbelor.core.R
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmView
import com.calbelor.ui.screen.hotel.confirmation.BookingConfirmViewModel
import com.calbelor.ui.screen.hotel.offers.view.offer.RoomPhotoModel
import com.calbelor.ui.utils.Animators
import com.calbelor.ui.view.option.OptionView
import com.calbelor.ui.view.recycler.ItemView
import com.calbelor.utils.kotlin.nameWithNumRooms
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.android.synthetic.main.hl_booking_confirm_offer_view.view.*

class BookingConfirmOfferView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ItemView<BookingConfirmViewModel.OfferViewModel> {

    // Logo size in pixels, read on first use when building the logo URL.
    private val gateLogoWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_width)
    }

    private val gateLogoHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.hl_offer_gate_logo_height)
    }

    // Set only by bindTo. Any fill method or logoUrl read before the first bind throws, because
    // the property is lateinit.
    lateinit var offerViewModel: BookingConfirmViewModel.OfferViewModel

    lateinit var viewActions: PublishRelay<BookingConfirmView.Action>

    override fun bindTo(model: BookingConfirmViewModel.OfferViewModel) {
        // A reused view still holds the last model's option rows, and fillOptions only appends, so
        // they are removed first.
        offerOptionsContainer.removeAllViews()
        // The old gate id is read before the model is replaced. It is 0 on the first bind, so any
        // gate id other than 0 loads a logo.
        val previousGateId = if (this::offerViewModel.isInitialized) offerViewModel.offer.gate.id else 0
        offerViewModel = model
        fillGate(previousGateId)
        fillRoomTitle()
        fillOptions()
        fillPhotoPreview()
        fillHint()
    }

    // The name text is set on every bind, even when the logo stays as it is.
    fun fillGate(previousGateId: Int) {
        gateName.text = offerViewModel.offer.gate.name
        // The logo is reloaded only when the gate has changed
        if (offerViewModel.offer.gate.id != previousGateId) {
            // The old controller is passed to the builder. When the final image is set, the
            // listener runs a cross-fade animator between gateLogo and gateName that ends with
            // View.GONE.
            gateLogo.controller = Fresco.newDraweeControllerBuilder()
                .setUri(logoUrl)
                .setOldController(gateLogo.controller)
                .setControllerListener(object : BaseControllerListener<Any?>() {
                    override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
                        Animators.createCrossFadeAnimator(gateLogo, gateName, View.GONE)
                            .start()
                    }
                }).build()
        }
    }

    fun fillRoomTitle() {
        val model = offerViewModel

        guests.bindTo(model.guestsData.adults, model.guestsData.kids.size)

        // Measuring the guest view here gives its width before layout, and the margin span below
        // needs that width.
        guests.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Indent the room name so that it starts after the guest count view
        roomName.text = SpannableString(model.offer.nameWithNumRooms(context)).apply {
            // Only the first line gets the indent. For example, a 120 px guest view shifts the
            // first line of the name 120 px, while wrapped lines start at 0.
            setSpan(LeadingMarginSpan.Standard(guests.measuredWidth, 0), 0, length, 0)
        }
    }

    fun fillOptions() {
        val model = offerViewModel
        model.options.forEach { optionModel ->
            offerOptionsContainer.addView(OptionView.create(offerOptionsContainer).apply { bindTo(optionModel) })
        }
    }

    fun fillPhotoPreview() {
        val model = offerViewModel

        // The listener captures this model, so a click reports the offer that was bound when it
        // was set.
        roomPreviewPhoto.setOnClickListener {
            viewActions.accept(BookingConfirmView.Action.RoomPhotoClicked(model))
        }

        // Empty only when there is no hotel photo id and no room photo. With a photo id but no
        // photos, Content gets a null first photo and a count of 0.
        roomPreviewPhoto.bindTo(
            if (model.hotelPhotoId == null && model.photos.isEmpty()) RoomPhotoModel.Empty else RoomPhotoModel.Content(
                model.hotelPropertyType,
                model.hotelPhotoId,
                model.photos.getOrNull(0),
                model.photos.size
            )
        )
    }

    fun fillHint() {
        // Hidden first, so a reused view drops the last hint when this offer has none.
        offerHintLayout.visibility = View.GONE
        offerViewModel.offerHint?.let { hint ->
            offerHintLayout.apply {
                findViewById<TextView>(R.id.hintDescription).text = hint
                visibility = View.VISIBLE
            }
        }
    }

    // Built again on each read from the current gate id. RTL uses EAST gravity and other layouts
    // use WEST.
    private val logoUrl: String
        get() = ImageUrlProvider.gateLogoImage(
            offerViewModel.offer.gate.id,
            gateLogoWidth,
            gateLogoHeight,
            if (offerViewModel.isRtl) ImageUrlProvider.Gravity.EAST else ImageUrlProvider.Gravity.WEST
        )

    companion object {
        fun create(parent: ViewGroup, viewActions: PublishRelay<BookingConfirmView.Action>): BookingConfirmOfferView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without attaching to parent. The cast works only if the layout's root is
            // this class.
            return (inflater.inflate(R.layout.hl_booking_confirm_offer_view, parent, false) as BookingConfirmOfferView).apply {
                this.viewActions = viewActions
            }
        }
    }
}

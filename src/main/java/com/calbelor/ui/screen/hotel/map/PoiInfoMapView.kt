/*
 * Shows a card with details for the selected map item, which is either a point of interest or the
 * current hotel. For a point of interest, bindTo sets the title and adds two badges, one for the
 * category and one for the distance. For the hotel, it shows the address and loads the first photo
 * through Fresco. The image size is computed once from the screen width and is used both for the
 * view height and for the requested image URL. The host sets closeClickListener to react to the
 * close button.
 */
package com.calbelor.ui.screen.hotel.map

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import cyvatix.common.ui.util.MonkeySafeClickListener
import cyvatix.common.ui.util.getString
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calbelor.api.ImageUrlProvider
import com.calbelor.api.model.Coordinates
import com.calbelor.core.R
import com.calbelor.ui.utils.Size
import com.calbelor.utils.AndroidUtils
import kotlinx.android.synthetic.main.hl_poi_info_map_view.view.*

class PoiInfoMapView(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    var closeClickListener: (() -> Unit)? = null

    // The width is 35% of the screen width minus 16dp, and the height is that width times
    // IMAGE_RATIO. For example, if the width minus 16dp is 1000 px, then w = 350 and the height is
    // 861.
    private val size: Size by lazy {
        val recyclerWidth = context.resources.displayMetrics.widthPixels - AndroidUtils.dpToPx(context, 16)
        val w = (recyclerWidth * .35f).toInt()
        Size(w, (w * IMAGE_RATIO).toInt())
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaches the layout's views to this.
        inflater.inflate(R.layout.hl_poi_info_map_view, this, true)

        // The listener is read when the click happens, so assigning closeClickListener after
        // construction still takes effect.
        closeButton.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                closeClickListener?.invoke()
            }
        })

        // The image view is set to the computed height minus 16dp. requestLayout is needed because
        // the layout params were changed in place.
        hotelImageView.layoutParams.height = size.height - AndroidUtils.dpToPx(context, 16)
        hotelImageView.requestLayout()

        // In the layout editor preview, a sample point of interest is bound so the card shows
        // realistic content.
        if (isInEditMode) {
            bindTo(HotelMapView.MapItem.Poi(
                    "Poi name",
                    Coordinates(0.0, 0.0),
                    categoryId = "city_center",
                    categoryName = getString(R.string.hl_poi_city_center),
                    distanceToHotel = "1.5"
            ))
        }
    }

    fun bindTo(model: HotelMapView.MapItem) {
        titleTextView.text = model.title
        when (model) {
            is HotelMapView.MapItem.Poi -> fillPoi(model)
            is HotelMapView.MapItem.CurrentHotel -> fillHotel(model)
        }
    }

    // removeAllViews stops badges from piling up when the card is rebound. The category badge is
    // always added first, then the distance badge. The hotel image and address are hidden because
    // they apply only to hotels.
    fun fillPoi(poi: HotelMapView.MapItem.Poi) {
        badgesLayout.visibility = View.VISIBLE
        hotelImageView.visibility = View.GONE
        addressTextView.visibility = View.GONE
        with(badgesLayout) {
            removeAllViews()
            addView(PoiInfoBadgeView.create(this, PoiInfoBadgeViewModel.Category(poi)))
            addView(PoiInfoBadgeView.create(this, PoiInfoBadgeViewModel.Distance(poi.distanceToHotel)))
        }
    }

    fun fillHotel(hotel: HotelMapView.MapItem.CurrentHotel) {
        badgesLayout.visibility = View.GONE
        addressTextView.visibility = View.VISIBLE
        addressTextView.text = hotel.hotel.address

        // Visibility is set before the early return, so a hotel with no photos hides the image
        // view instead of showing an old picture.
        val imageId = hotel.hotel.photoIds.firstOrNull()
        hotelImageView.visibility = if (imageId != null) View.VISIBLE else View.GONE
        imageId ?: return

        val imageRequest: ImageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(ImageUrlProvider.hotelImage(imageId, size.width, size.height)))
                .setProgressiveRenderingEnabled(true)
                .build()
        // Passing the old controller lets Fresco reuse it instead of building a new one on every
        // bind.
        hotelImageView.controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(hotelImageView.controller)
                .build()
    }

    companion object {

        /**
         * This is the height-to-width ratio used for the image size.
         */
        @Deprecated("Should use server image sizes")
        const val IMAGE_RATIO = 2.46f
    }
}

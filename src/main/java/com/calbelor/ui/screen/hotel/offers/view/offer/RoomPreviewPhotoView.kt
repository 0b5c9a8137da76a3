/*
 * Renders a RoomPhotoModel into one square image with a caption pinned to its bottom-end corner.
 * The image and the caption are built once, at construction, and reused. Each bindTo only changes
 * the visibility, the image URI and the caption text.
 */
package com.calbelor.ui.screen.hotel.offers.view.offer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calbelor.api.ImageUrlProvider
import com.calbelor.api.model.HotelPropertyType
import com.calbelor.core.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A room's photo with the number of the room's photos, or, for a room without photos, the hotel's
 * photo captioned by the kind of property. Hidden when there is no photo at all.
 */
class RoomPreviewPhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * One dimension serves both as the layout size of the image and as the size requested in its
     * URL, so the image is fetched at the pixels it is shown at.
     */
    private val size = resources.getDimensionPixelSize(R.dimen.hl_room_preview_photo_size)
    private val photo = SimpleDraweeView(context).also { addView(it, LayoutParams(size, size)) }
    private val caption = TextView(context).apply {
        setBackgroundResource(R.color.hl_room_preview_caption_background)
        setTextColor(Color.WHITE)
        addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun bindTo(model: RoomPhotoModel) {
        when (model) {
            RoomPhotoModel.Empty -> visibility = View.GONE
            is RoomPhotoModel.Content -> {
                visibility = View.VISIBLE
                // The room photo wins over the hotel photo. When both ids are null, the view stays
                // visible and setImageURI receives null.
                val photoId = model.randomRoomPhotoId ?: model.singleHotelPhotoId
                photo.setImageURI(photoId?.let { ImageUrlProvider.hotelImage(it, size, size) })
                // The caption depends on whether a room photo exists, not on which id was used.
                // For example, a room photo with totalRoomPhotosCount 5 gives the photo-count
                // plural for 5; no room photo gives the property-type text.
                caption.text = if (model.randomRoomPhotoId != null) {
                    resources.getQuantityString(R.plurals.hl_room_photos_count, model.totalRoomPhotosCount, model.totalRoomPhotosCount)
                } else {
                    resources.getString(
                        when (model.hotelPropertyType) {
                            HotelPropertyType.HOTEL -> R.string.hl_room_preview_hotel_photo
                            HotelPropertyType.HOSTEL -> R.string.hl_room_preview_hostel_photo
                        }
                    )
                }
            }
        }
    }
}

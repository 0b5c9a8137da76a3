/*
 * A ViewPager whose adapter builds one Fresco image view per photo id. All events reach callers
 * through a single relay. bindTo replaces the id list only when it differs, then jumps to the
 * given page while a flag mutes the page listener. Taps report the photo id, and each finished
 * image load reports its page position.
 */
package com.calbelor.ui.view.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calbelor.api.ImageUrlProvider
import com.calbelor.ui.view.hotel.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Hotel photos, one a page, loaded by Fresco. Taps, page changes and loaded photos are reported
 * through [observePhotoActions].
 */
class HotelPhotosViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * A PublishRelay never terminates and keeps no value, so a subscriber sees only events sent
     * after it subscribes.
     */
    private val photoActions = PublishRelay.create<HotelPhotoViewAction>()
    private val photosAdapter = PhotosAdapter()
    /**
     * True only while bindTo runs, so the page listener ignores the selection that bindTo itself
     * causes.
     */
    private var binding = false

    init {
        adapter = photosAdapter
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (binding) return
                // getOrNull turns a position outside the current list into no event.
                photosAdapter.photoIds.getOrNull(position)?.let { photoActions.accept(HotelPhotoViewAction.PhotoViewed(it)) }
            }
        })
    }

    /**
     * hide() hands out a plain Observable, so callers can't push events into the relay.
     */
    fun observePhotoActions(): Observable<HotelPhotoViewAction> = photoActions.hide()

    /**
     * Shows the photos at the given page; only pages the user turns to count as viewed.
     */
    fun bindTo(data: ImageListData) {
        binding = true
        // List equality compares the ids in order, so rebinding the same photos keeps the existing
        // pages and their loaded images.
        if (photosAdapter.photoIds != data.photoIds) {
            photosAdapter.photoIds = data.photoIds
            photosAdapter.notifyDataSetChanged()
        }
        // Without smooth scrolling, onPageSelected runs inside this call while binding is still
        // true.
        setCurrentItem(data.position, false)
        binding = false
    }

    private inner class PhotosAdapter : PagerAdapter() {

        var photoIds: List<Long> = emptyList()

        override fun getCount() = photoIds.size

        override fun isViewFromObject(view: View, item: Any) = view === item

        /**
         * POSITION_NONE makes notifyDataSetChanged drop and recreate every page, because old views
         * are never matched to the new list.
         */
        override fun getItemPosition(item: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photoId = photoIds[position]
            val photoView = SimpleDraweeView(context).apply {
                setBackgroundResource(R.color.hl_photo_placeholder)
                setOnClickListener { photoActions.accept(HotelPhotoViewAction.PhotoClicked(photoId)) }
            }
            container.addView(photoView, LayoutParams())
            // The requested image size is the container's current measured size, which is 0 before
            // the container is first measured.
            photoView.controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageUrlProvider.hotelImage(photoId, container.measuredWidth, container.measuredHeight))
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // position is the page this view was created for. The event fires on every
                        // final image set for this controller.
                        photoActions.accept(HotelPhotoViewAction.PhotoLoaded(position))
                    }
                })
                .build()
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // The view itself is the page key (see isViewFromObject), so removing it releases the
            // page.
            container.removeView(item as View)
        }
    }
}

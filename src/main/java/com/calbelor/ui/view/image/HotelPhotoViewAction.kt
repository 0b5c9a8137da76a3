/*
 * Events the hotel photo pager reports to its subscribers.
 */
package com.calbelor.ui.view.image

sealed class HotelPhotoViewAction {

    data class PhotoClicked(val id: Long) : HotelPhotoViewAction()

    /**
     * A photo became the current page.
     */
    data class PhotoViewed(val id: Long) : HotelPhotoViewAction()

    /**
     * Carries the page position, unlike the other two, which carry a photo id.
     */
    data class PhotoLoaded(val position: Int) : HotelPhotoViewAction()
}

package com.calbelor.ui.view.hotel

/**
 * What a hotel card reports to its list.
 */
sealed class HotelListItemViewAction {

    /**
     * @param position the tapped photo, 0 when the hotel has none.
     */
    data class Clicked(val model: HotelListItemViewModel, val position: Int) : HotelListItemViewAction()

    data class PhotoSwiped(val model: HotelListItemViewModel, val photoPosition: Int) : HotelListItemViewAction()

    data class InteractionHappened(val model: HotelListItemViewModel, val photoPosition: Int) :
        HotelListItemViewAction()

    data class LikeClicked(val model: HotelListItemViewModel) : HotelListItemViewAction()

    object SwipeAnimationHintShown : HotelListItemViewAction()
}

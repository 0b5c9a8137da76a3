/*
 * Pages through a room's photo ids. The ids travel in the fragment arguments as a long array, so
 * they survive recreation, but only a fragment built through create carries them.
 */
package com.calbelor.ui.screen.hotel.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calbelor.core.R
import com.calbelor.ui.view.image.ImageListData
import com.calbelor.utils.kotlin.withArguments
import kotlinx.android.synthetic.main.hl_fragment_room_photos.*

/**
 * A room's photos, one a page, from the first; the hotel screen's best offer opens it from its room photo.
 */
class RoomPhotosFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.hl_fragment_room_photos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws a NullPointerException when PHOTO_IDS is absent, which happens if the fragment
        // was built without create.
        photosViewPager.bindTo(ImageListData(requireArguments().getLongArray(PHOTO_IDS)!!.toList(), 0))
    }

    companion object {
        private const val PHOTO_IDS = "photo_ids"

        fun create(photoIds: List<Long>) = RoomPhotosFragment().withArguments(PHOTO_IDS to photoIds.toLongArray())
    }
}

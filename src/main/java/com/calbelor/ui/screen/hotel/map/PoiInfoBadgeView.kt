/*
 * Draws one rounded label for a map point of interest, with a background, an icon and a text. It
 * can show either a distance or a category. The companion factory inflates the layout and then
 * binds a model, so a caller gets a filled badge in one call. bindTo can also be called again on
 * the same view to restyle it.
 */
package com.calbelor.ui.screen.hotel.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import cyvatix.common.ui.util.getColor
import com.calbelor.core.R
import com.calbelor.ui.utils.PoiUtils
import kotlinx.android.synthetic.main.hl_poi_info_badge_view.view.*

internal class PoiInfoBadgeView(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {

        fun create(parent: ViewGroup, model: PoiInfoBadgeViewModel): PoiInfoBadgeView {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The layout is inflated without attaching it to the parent, so the caller must add
            // the view itself. The cast only succeeds if the layout's root element is this class.
            return (inflater.inflate(R.layout.hl_poi_info_badge_view, parent, false) as PoiInfoBadgeView)
                    .apply { bindTo(model) }
        }
    }

    // Each branch sets the background, text color, icon and text. That way a rebound view keeps no
    // styling from its previous model.
    fun bindTo(model: PoiInfoBadgeViewModel) {
        when (model) {
            is PoiInfoBadgeViewModel.Distance -> {
                setBackgroundResource(R.drawable.hl_bkg_poi_info_badge_distance)
                labelTextView.setTextColor(getColor(R.color.hl_poi_badge_distance_text))
                iconImageView.setImageResource(R.drawable.hl_ic_poi_badge_distance)
                labelTextView.text = model.distance
            }
            is PoiInfoBadgeViewModel.Category -> {
                // The "search_location" category gets its own background, while every other
                // category shares one background. The text color and icon lookup are the same for
                // both.
                if (model.poi.categoryId == "search_location") {
                    setBackgroundResource(R.drawable.hl_bkg_poi_info_badge_search_point)
                } else {
                    setBackgroundResource(R.drawable.hl_bkg_poi_info_badge_poi)
                }
                labelTextView.setTextColor(getColor(R.color.white))
                iconImageView.setImageResource(
                        PoiUtils.badgePoiInfoDrawableId(
                                model.poi.categoryId, model.poi.cityId
                        )
                )
                labelTextView.text = model.poi.categoryName
            }
        }
    }
}

/*
 * Rebuilds a horizontal row of badge views from a BadgeLayoutViewModel on every bind. The optional
 * rating badge and a review-count text come first. The hotel's own badges follow, each tinted from
 * its colour string.
 */
package com.calbelor.ui.view.badge

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.calbelor.ui.view.hotel.R
import cyvatix.common.ui.util.getColor
import cyvatix.common.ui.util.getQuantityString
import java.util.Locale

/**
 * A row of badges: the rating with its review count, then the hotel's own badges.
 */
class BadgeLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun bindTo(model: BadgeLayoutViewModel) {
        // Clearing first makes a repeated bind replace the badges rather than append to them.
        removeAllViews()
        // A rating of 0 means the hotel has none, so no rating badge or review count is added even
        // when the badge is requested.
        if (model.showBookBadge && model.rating > 0) {
            // The label and the colour use different values. For example, 8.46 shows as "8.5", but
            // its colour comes from the raw 8.46, which is below 8.5, so it gets the medium
            // colour.
            addBadge(String.format(Locale.getDefault(), "%.1f", model.rating), ratingColor(model.rating))
            addView(
                TextView(context).apply {
                    text = getQuantityString(R.plurals.hl_reviews_count, model.ratingReviewsCount, model.ratingReviewsCount)
                    setTextColor(getColor(R.color.hl_badge_reviews_text))
                }
            )
        }
        model.hotelBadges.forEach { badge -> addBadge(badge.label, parseColor(badge.color)) }
    }

    private fun addBadge(label: String, color: Int) {
        // The badge is inflated against this layout but not attached, so its layout params come
        // from the layout file.
        val badge = LayoutInflater.from(context).inflate(R.layout.hl_view_badge, this, false) as TextView
        badge.text = label
        // mutate() keeps this tint off the background drawable that other inflated badges may
        // share.
        badge.background.mutate().setTint(color)
        addView(badge)
    }

    private fun ratingColor(rating: Double) = getColor(
        when {
            // Bands: 8.5 and above is high, 7.0 up to 8.5 is medium, and anything lower is low.
            rating >= 8.5 -> R.color.hl_rating_high
            rating >= 7.0 -> R.color.hl_rating_medium
            else -> R.color.hl_rating_low
        }
    )

    /**
     * A colour string Android can't parse falls back to the default badge colour instead of
     * throwing.
     */
    private fun parseColor(color: String) = try {
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        getColor(R.color.hl_badge_default)
    }
}

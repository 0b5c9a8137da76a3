/*
 * Builds the segment row in code, without a layout, as two stacked text views that setData fills
 * from string resources. The stops line uses the direct string when there are no stops, and
 * otherwise the via string with the stop airports joined by commas.
 */
package ru.cyvatix.screen.results.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ru.cyvatix.base.R
import ru.cyvatix.screen.results.viewmodel.SegmentViewModel

/** One segment of a ticket: departure time and route on one line, flying time and stops below. */
class ResultSegmentItemView(context: Context) : LinearLayout(context) {

    private val route = TextView(context)
    private val details = TextView(context)

    init {
        orientation = VERTICAL
        addView(route)
        addView(details)
    }

    fun setData(segment: SegmentViewModel) {
        route.text = context.getString(R.string.segment_route, segment.departureTime, segment.origin, segment.destination)
        val stops = if (segment.stops.isEmpty()) {
            context.getString(R.string.segment_direct)
        } else {
            context.getString(R.string.segment_via, segment.stops.joinToString())
        }
        // The duration is split into hours and minutes; for example, 135 minutes gives 2 and 15.
        details.text = context.getString(
            R.string.segment_details, segment.durationMinutes / 60, segment.durationMinutes % 60, stops
        )
    }
}

package com.calbelor.ui.screen.filters.distance

import android.content.Context
import android.util.AttributeSet
import com.ixdelia.ui.rangeseekbar.OldRangeSeekBar

/**
 * The distance filter's bar: only the max thumb, an "up to" value from the lower bound.
 */
class DistanceFilterSeekBar(context: Context, attrs: AttributeSet?) : OldRangeSeekBar(context, attrs, true)

package com.calbelor.ui.screen.search.map.rendering.utils

import com.calbelor.ui.screen.search.map.ResultsMapModel.ViewModel.MapItem

/**
 * Items at one and the same point: no zoom draws them apart, so they are shown as one group.
 */
fun Collection<MapItem>.shouldRenderAsGroup(): Boolean = size > 1 && all { it.position == first().position }

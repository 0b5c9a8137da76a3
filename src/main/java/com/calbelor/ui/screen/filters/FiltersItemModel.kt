package com.calbelor.ui.screen.filters

/**
 * The items of the filters list.
 */
sealed class FiltersItemModel {

    object DistanceFilter : FiltersItemModel()
}

package ru.cyvatix.screen.filters.ui

import ru.cyvatix.repositories.filters.domain.DepartureTimeFilter

/** Items of the filters list. */
sealed class FiltersListItem {

    /** The departure time filter of one search segment. */
    data class DepartureTimeFilterItem(val filter: DepartureTimeFilter, val segment: Int) : FiltersListItem()
}

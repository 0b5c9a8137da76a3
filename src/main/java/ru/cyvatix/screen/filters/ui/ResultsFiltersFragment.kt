/*
 * Builds the filters sheet by hand when the view is created. For each departure-time filter from
 * the filters repository, it adds a route header when the search params have that segment, then a
 * DepartureTimeFilterView bound to the filter. onDestroyView disposes those filter views.
 */
package ru.cyvatix.screen.filters.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.fragment_results_filters.*
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.filters.ui.departuretime.DepartureTimeFilterView
import ru.cyvatix.screen.results.SearchResultsItems

/**
 * The results' filters sheet: the departure-time filter of each segment of the search, under its
 * route. The results screen filters its list again on each change.
 */
class ResultsFiltersFragment : Fragment(R.layout.fragment_results_filters) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Empty when no search params are stored; then no headers are added, but the filter views
        // still are.
        val segments = AppComponent.get().searchParamsRepository().getSearchParams()?.segments.orEmpty()
        // getOrNull means that a segment index past the list only loses its header.
        SearchResultsItems.departureTimeFilters(AppComponent.get().filtersRepository().getTicketFilters()).forEach { filter ->
            segments.getOrNull(filter.segment)?.let { segment ->
                results_filters_list.addView(TextView(requireContext()).apply {
                    text = getString(R.string.results_filters_segment, segment.origin, segment.destination)
                    // Start padding only, in pixels from the dimension resource.
                    setPadding(resources.getDimensionPixelSize(R.dimen.navigation_sheet_header_padding), 0, 0, 0)
                })
            }
            results_filters_list.addView(DepartureTimeFilterView(requireContext()).apply {
                setData(FiltersListItem.DepartureTimeFilterItem(filter, filter.segment))
            })
        }
    }

    override fun onDestroyView() {
        // The filter views are disposed before super, while they are still in the list.
        results_filters_list.children.filterIsInstance<DepartureTimeFilterView>().forEach { it.dispose() }
        super.onDestroyView()
    }
}

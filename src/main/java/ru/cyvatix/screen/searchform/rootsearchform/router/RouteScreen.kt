package ru.cyvatix.screen.searchform.rootsearchform.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Stands in for the screens the search forms open that are not in the app yet (airport picker,
 * calendar, searching): it holds the route and what the form handed on, and shows the route name.
 */
class RouteScreen : Fragment() {

    val route: String get() = requireArguments().getString(KEY_ROUTE)!!
    val requestCode: String? get() = requireArguments().getString(KEY_REQUEST_CODE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { text = route }

    companion object {
        const val ROUTE_AIRPORT_PICKER = "airport_picker"
        const val ROUTE_CALENDAR = "calendar"
        const val ROUTE_SEARCHING = "searching"
        const val KEY_ROUTE = "route"
        const val KEY_REQUEST_CODE = "request_code"
        const val KEY_PICKER_TYPE = "picker_type"
        const val KEY_MIN_DATE = "min_date"
        const val KEY_SELECTED_DATES = "selected_dates"
        const val KEY_CURRENT_DATE = "current_date"

        fun airportPicker(requestCode: String, pickerType: Int) =
            create(KEY_ROUTE to ROUTE_AIRPORT_PICKER, KEY_REQUEST_CODE to requestCode, KEY_PICKER_TYPE to pickerType)

        fun calendar(requestCode: String, minDate: String, selectedDates: List<String>, currentDate: String?) = create(
            KEY_ROUTE to ROUTE_CALENDAR, KEY_REQUEST_CODE to requestCode, KEY_MIN_DATE to minDate,
            KEY_SELECTED_DATES to ArrayList(selectedDates), KEY_CURRENT_DATE to currentDate
        )

        fun searching() = create(KEY_ROUTE to ROUTE_SEARCHING)

        private fun create(vararg args: Pair<String, Any?>) = RouteScreen().apply { arguments = bundleOf(*args) }
    }
}

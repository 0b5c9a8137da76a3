package ru.cyvatix.screen.calendar

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixdelia.ui.calendar.CalendarViewAction
import com.ixdelia.ui.calendar.selector.CalendarDateSelector
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_calendar_picker.*
import org.threeten.bp.LocalDate
import ru.cyvatix.BusProvider
import ru.cyvatix.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.calendar.events.CalendarPickerDateSelectedEvent

/**
 * The search forms' date picker: the calendar from the earliest date the form allows, with the dates
 * already chosen marked. A tap on a day posts [CalendarPickerDateSelectedEvent] (yyyy-MM-dd) with the
 * request code the picker was opened with, and closes the picker.
 */
class CalendarPickerFragment : Fragment(R.layout.fragment_calendar_picker) {

    private var picks: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = requireArguments()
        val selector = CalendarDateSelector(false, arguments.getStringArrayList(KEY_SELECTED_DATES).orEmpty().map(LocalDate::parse))
        calendar_picker.init(startDate = LocalDate.parse(arguments.getString(KEY_MIN_DATE)), calendarDateSelector = selector)
        picks = selector.externalActions.ofType(CalendarViewAction.OnDateSelected::class.java).subscribe { action ->
            BusProvider.getInstance().post(CalendarPickerDateSelectedEvent(arguments.getString(KEY_REQUEST_CODE), action.date.toString()))
            AppComponent.get().appRouter().back()
        }
    }

    override fun onDestroyView() {
        picks?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_MIN_DATE = "min_date"
        private const val KEY_SELECTED_DATES = "selected_dates"

        fun create(requestCode: String, minDate: String, selectedDates: List<String>) = CalendarPickerFragment().apply {
            arguments = bundleOf(KEY_REQUEST_CODE to requestCode, KEY_MIN_DATE to minDate, KEY_SELECTED_DATES to ArrayList(selectedDates))
        }
    }
}

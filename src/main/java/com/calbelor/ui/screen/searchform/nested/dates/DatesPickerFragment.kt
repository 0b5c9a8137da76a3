/*
 * Shows a full-screen calendar preselected with the saved check-in and check-out dates and waits
 * for a completed range. When a range arrives, it writes the new dates into the shared search
 * params, leaves through the app router and starts a search. The subscription lives with the view
 * and is disposed in onDestroyView.
 */
package com.calbelor.ui.screen.searchform.nested.dates

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calbelor.core.search.di.CoreSearchComponent
import com.calbelor.sdk.di.CalbelorSdkComponent
import com.calbelor.sdk.model.CalendarData
import com.ixdelia.ui.calendar.CalendarView
import com.ixdelia.ui.calendar.CalendarViewAction
import com.ixdelia.ui.calendar.selector.CalendarDateSelector
import io.reactivex.disposables.Disposable
import ru.cyvatix.di.AppComponent
import timber.log.Timber

/**
 * The hotel search's dates on a calendar, starting at the saved ones: a picked check-in and check-out
 * go into the search params, and the search runs.
 */
class DatesPickerFragment : Fragment() {

    /**
     * Holds the range subscription so that onDestroyView can end it; it stays null until the view
     * is created.
     */
    private var selection: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CalendarView(inflater.context).apply { setBackgroundColor(Color.WHITE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchParams = CalbelorSdkComponent.get().searchPreferences().searchParams
        val dates = searchParams.get().calendarData
        val selector = CalendarDateSelector(isRange = true, listOf(dates.checkIn, dates.checkOut))
        (view as CalendarView).init(calendarDateSelector = selector)
        // Only a completed range triggers the update; other calendar actions are ignored, and
        // errors are only logged.
        selection = selector.externalActions.ofType(CalendarViewAction.OnRangeSelected::class.java).subscribe({ range ->
            searchParams.set(searchParams.get().copy(calendarData = CalendarData(range.start, range.end)))
            AppComponent.get().appRouter().back()
            CoreSearchComponent.get().searchRouter().search()
        }, Timber::e)
    }

    override fun onDestroyView() {
        selection?.dispose()
        super.onDestroyView()
    }
}

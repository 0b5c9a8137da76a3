/*
 * Makes a padded TextView for a month header and fills it with the month's standalone name and
 * four-digit year in the default locale.
 */
package com.ixdelia.ui.calendar.factory

import android.view.ViewGroup
import android.widget.TextView
import com.ixdelia.ui.R
import com.ixdelia.ui.calendar.CalendarSettings
import com.ixdelia.ui.calendar.model.MonthHeaderItem
import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter

/** The month's name and year, e.g. "June 2030". */
class DefaultMonthHeaderItemFactory : MonthHeaderItemFactory<TextView> {

    override fun createView(parent: ViewGroup, settings: CalendarSettings) = TextView(parent.context).apply {
        val padding = resources.getDimensionPixelSize(R.dimen.calendar_month_header_padding)
        setPaddingRelative(padding, padding, padding, padding)
    }

    override fun bindView(view: TextView, item: MonthHeaderItem) {
        val locale = Locale.getDefault()
        // LLLL is the standalone month name, which some locales write in lower case, so its first
        // character is title-cased.
        view.text = item.month.format(DateTimeFormatter.ofPattern("LLLL yyyy", locale))
            .replaceFirstChar { it.titlecase(locale) }
    }
}

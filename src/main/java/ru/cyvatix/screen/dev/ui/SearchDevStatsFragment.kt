/*
 * A single padded TextView built in code, holding SearchDebug's description lines.
 */
package ru.cyvatix.screen.dev.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.cyvatix.core.debug.SearchDebug

/** The last search's stats, one line each. */
class SearchDevStatsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // The padding is in raw pixels, not dp.
            setPadding(32, 32, 32, 32)
            // Read once, when the view is built, so later searches show only after the view is
            // recreated.
            text = SearchDebug.getInstance().describeLastSearch().joinToString("\n")
        }
}

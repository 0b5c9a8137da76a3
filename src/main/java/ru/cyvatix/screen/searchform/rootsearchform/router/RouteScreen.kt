package ru.cyvatix.screen.searchform.rootsearchform.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Stands in for the screen the search forms open that is not in the app yet (searching): it holds
 * the route and shows its name.
 */
class RouteScreen : Fragment() {

    val route: String get() = requireArguments().getString(KEY_ROUTE)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { text = route }

    companion object {
        const val ROUTE_SEARCHING = "searching"
        const val KEY_ROUTE = "route"

        fun searching() = RouteScreen().apply { arguments = bundleOf(KEY_ROUTE to ROUTE_SEARCHING) }
    }
}

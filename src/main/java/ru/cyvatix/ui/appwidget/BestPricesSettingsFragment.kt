package ru.cyvatix.ui.appwidget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import ru.cyvatix.core.R
import ru.cyvatix.db.model.PlacesDatabaseModel
import ru.cyvatix.di.AppComponent

/**
 * The best-prices widget's settings, opened from the widget: whether only direct flights count, and
 * its origin, picked among the cities of the places table.
 */
class BestPricesSettingsFragment : Fragment() {

    private val bestPricesManager = AppComponent.get().bestPricesManager()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val cities = PlacesDatabaseModel(AppComponent.get().cyvatixDbManager()).getCitiesInRange(0, MAX_CITIES)
        val direct = CheckBox(context).apply {
            setText(R.string.widget_direct_only)
            isChecked = bestPricesManager.isDirect
            setOnCheckedChangeListener { _, checked ->
                bestPricesManager.isDirect = checked
                bestPricesManager.clearDataAndUpdateWidgets()
            }
        }
        val origins = ListView(context).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, cities.map { it.name ?: it.code })
            setOnItemClickListener { _, _, position, _ ->
                bestPricesManager.onDestinationSet(cities[position].code)
                AppComponent.get().appRouter().back()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(direct)
            addView(origins)
        }
    }

    private companion object {
        const val MAX_CITIES = 500L
    }
}

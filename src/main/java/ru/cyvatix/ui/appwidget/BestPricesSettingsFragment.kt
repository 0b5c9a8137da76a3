/*
 * Builds the widget's settings screen in code: a checkbox for direct flights, above a list of
 * origin cities. The cities load on an io thread and are shown on the main thread, and the
 * subscription is disposed with the view. Ticking the box stores the flag and clears the widgets'
 * data. Picking a city stores its code and closes the screen through the app router.
 */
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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.cyvatix.core.R
import ru.cyvatix.db.model.PlacesDatabaseModel
import ru.cyvatix.di.AppComponent
import timber.log.Timber

/**
 * The best-prices widget's settings, opened from the widget: whether only direct flights count, and
 * its origin, picked among the cities of the places table (filled first when empty, off the main thread).
 */
class BestPricesSettingsFragment : Fragment() {

    private val bestPricesManager = AppComponent.get().bestPricesManager()
    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val direct = CheckBox(context).apply {
            setText(R.string.widget_direct_only)
            isChecked = bestPricesManager.isDirect
            // Each toggle stores the new flag and clears the widgets' data, so no price fetched
            // under the old setting stays on screen.
            setOnCheckedChangeListener { _, checked ->
                bestPricesManager.isDirect = checked
                bestPricesManager.clearDataAndUpdateWidgets()
            }
        }
        val origins = ListView(context).apply { id = android.R.id.list }
        // The places table is filled before cities are read from it, so the list is not empty on a
        // first run; both steps block, which is why they run on the io scheduler.
        loading = Single.fromCallable {
            AppComponent.get().placesRepository().fillPlacesSync()
            PlacesDatabaseModel(AppComponent.get().cyvatixDbManager()).getCitiesInRange(0, MAX_CITIES)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cities ->
                origins.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, cities.map { it.name ?: it.code })
                // Positions in the list match the cities list, because the adapter was built from
                // it by map; a city without a name is shown by its code.
                origins.setOnItemClickListener { _, _, position, _ ->
                    bestPricesManager.onOriginSet(cities[position].code)
                    // back closes this overlay after the origin is saved.
                    AppComponent.get().appRouter().back()
                }
            }, Timber::e)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(direct)
            addView(origins)
        }
    }

    /**
     * Disposing here keeps a late result from setting an adapter on a view that no longer exists.
     */
    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val MAX_CITIES = 500L
    }
}

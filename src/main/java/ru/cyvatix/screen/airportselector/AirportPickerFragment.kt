package ru.cyvatix.screen.airportselector

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_airport_picker.*
import ru.cyvatix.BusProvider
import ru.cyvatix.R
import ru.cyvatix.db.objects.DatabasePlaceData
import ru.cyvatix.di.AppComponent
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent
import timber.log.Timber

/**
 * The search forms' airport picker: the cities and airports of the places table with a name or code
 * that starts with the typed text. A pick is posted as [AirportSelectedEvent] with the request code
 * and picker type the picker was opened with, and closes the picker.
 */
class AirportPickerFragment : Fragment(R.layout.fragment_airport_picker) {

    private var search: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val placesRepository = AppComponent.get().placesRepository()
        // A new text drops the search of the previous one.
        search = airport_picker_query.textChanges()
            .map { it.toString().trim() }
            .switchMapSingle { query ->
                Single.fromCallable { if (query.isEmpty()) emptyList() else placesRepository.findPlacesSync(query) }
                    .map { places -> query to places }
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (query, places) -> show(query, places) }, Timber::e)
    }

    private fun show(query: String, places: List<DatabasePlaceData>) {
        airport_picker_empty.isVisible = query.isNotEmpty() && places.isEmpty()
        airport_picker_list.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1,
            places.map { getString(R.string.airport_picker_place, it.name ?: it.code, it.code) }
        )
        airport_picker_list.setOnItemClickListener { _, _, position, _ ->
            val arguments = requireArguments()
            BusProvider.getInstance().post(
                AirportSelectedEvent(arguments.getString(KEY_REQUEST_CODE), places[position].toPlace(), arguments.getInt(KEY_PICKER_TYPE))
            )
            AppComponent.get().appRouter().back()
        }
    }

    override fun onDestroyView() {
        search?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_PICKER_TYPE = "picker_type"

        fun create(requestCode: String, pickerType: Int) = AirportPickerFragment().apply {
            arguments = bundleOf(KEY_REQUEST_CODE to requestCode, KEY_PICKER_TYPE to pickerType)
        }
    }
}

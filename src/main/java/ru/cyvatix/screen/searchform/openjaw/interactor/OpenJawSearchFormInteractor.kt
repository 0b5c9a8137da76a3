/*
 * Every edit goes through update, which reads the stored open-jaw params (or the defaults),
 * rewrites only the segment list, saves the result and emits the matching view model. Loads and
 * searches read the same storage, so the form's state lives there and not in this class. The
 * Singles are lazy, so nothing is read or saved until they are subscribed. The date helpers work
 * only on the view model the caller passes in.
 */
package ru.cyvatix.screen.searchform.openjaw.interactor

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Single
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.iatasfetcher.IatasFetcherRepository
import ru.cyvatix.repositories.searching.SearchParamsStorage
import ru.cyvatix.repositories.searching.models.openjaw.OpenJawSearchFormViewModel
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent
import ru.cyvatix.screen.searchform.openjaw.validator.OpenJawSearchParamsValidator
import ru.cyvatix.screen.searchform.simple.validator.ValidationResult
import ru.cyvatix.search.SearchManager

/**
 * The open-jaw form's params, kept in [SearchParamsStorage]: every change is saved there and
 * answered with the new view model. A new form has [MIN_SEGMENTS] segments, the first from the start-up
 * lookups ([IatasFetcherRepository]): from the nearest city, else the region's, to the region's destination.
 */
class OpenJawSearchFormInteractor(
    private val searchParamsStorage: SearchParamsStorage,
    private val searchManager: SearchManager,
    private val validator: OpenJawSearchParamsValidator,
    private val preferences: SharedPreferences
) {

    /**
     * Reads the stored params, or the defaults without saving them, each time the Single is
     * subscribed.
     */
    fun loadViewModel(): Single<OpenJawSearchFormViewModel> = Single.fromCallable { OpenJawSearchFormViewModel.from(params()) }

    fun getViewModel(): Single<OpenJawSearchFormViewModel> = loadViewModel()

    /** A new segment starts where the last one ends; at most [MAX_SEGMENTS]. */
    fun addNewSegment() = update { segments ->
        if (segments.size >= MAX_SEGMENTS) return@update segments
        // last is null only for an empty list; the new segment then has no origin and a city
        // origin type.
        val last = segments.lastOrNull()
        // The new segment's origin and origin type are the previous destination's; its destination
        // and date start empty. For example, MOW→PAR, PAR→ROM gains ROM→(none).
        segments + Segment(last?.destination, null, null, last?.destinationTypeString ?: Segment.TYPE_CITY, Segment.TYPE_CITY)
    }

    /**
     * The list never drops below MIN_SEGMENTS; at two segments, removal leaves it unchanged.
     */
    fun removeLastSegment() = update { segments -> if (segments.size > MIN_SEGMENTS) segments.dropLast(1) else segments }

    /**
     * An index outside the list matches no segment, so the params are saved unchanged.
     */
    fun saveCalendarDate(date: String, segment: Int) = update { segments ->
        segments.replace(segment) { Segment(it.origin, it.destination, date, it.originTypeString, it.destinationTypeString) }
    }

    fun saveSelectedAirport(placeData: Place, airportPickerType: Int, segment: Int) = update { segments ->
        segments.replace(segment) {
            // Any picker type other than TYPE_ORIGIN sets the destination.
            if (airportPickerType == AirportSelectedEvent.TYPE_ORIGIN) {
                Segment(placeData.code, it.destination, it.date, placeData.type, it.destinationTypeString)
            } else {
                Segment(it.origin, placeData.code, it.date, it.originTypeString, placeData.type)
            }
        }
    }

    /** Remembers that the last search started from the forms was a complex (open-jaw) one. */
    fun saveOpenJawSearch() = preferences.edit().putBoolean(SearchManager.LAST_SEARCH_IS_COMPLEX, true).apply()

    fun validateSearchModelForRestrictions(viewModel: OpenJawSearchFormViewModel): ValidationResult = validator.validate(viewModel)

    /**
     * Searches with the stored params, which every update has already saved.
     */
    fun startSearch(searchSource: SearchSource) = searchManager.prepareAndStartSearch(params(), searchSource)

    /** A segment's date may not come before any earlier segment's date, nor before today. */
    fun getMinAvailableDate(viewModel: OpenJawSearchFormViewModel, segment: Int): String =
        (viewModel.segments.take(segment).mapNotNull { it.date } + validator.today()).maxOrNull()!!

    /**
     * Dates in segment order; segments with no date are skipped.
     */
    fun getSelectedDateList(viewModel: OpenJawSearchFormViewModel): List<String> = viewModel.segments.mapNotNull { it.date }

    /**
     * Falls back to defaults while nothing is stored; they are saved only by the first update.
     */
    private fun params(): SearchParams = searchParamsStorage.getOpenJawSearchParams() ?: defaultParams()

    private fun update(change: (List<Segment>) -> List<Segment>): Single<OpenJawSearchFormViewModel> = Single.fromCallable {
        val params = params()
        // All other params are copied unchanged; only the segments are replaced.
        val changed = SearchParams.Builder().copyFromExistedSearchParams(params).segments(change(params.segments)).build()
        searchParamsStorage.saveOpenJawSearchParams(changed, false)
        OpenJawSearchFormViewModel.from(changed)
    }

    private fun List<Segment>.replace(index: Int, change: (Segment) -> Segment) =
        mapIndexed { i, segment -> if (i == index) change(segment) else segment }

    companion object {
        /**
         * Bounds applied by addNewSegment and removeLastSegment; the defaults start at
         * MIN_SEGMENTS.
         */
        const val MIN_SEGMENTS = 2
        const val MAX_SEGMENTS = 6

        fun defaultParams(): SearchParams {
            val iatas = AppComponent.get().application().getSharedPreferences(IatasFetcherRepository.PREFERENCES, Context.MODE_PRIVATE)
            // The nearest IATA wins, then the form origin; both may be missing, leaving the first
            // origin null, as a missing destination leaves its destination null.
            val origin = iatas.getString(IatasFetcherRepository.KEY_NEAREST_IATA, null)
                ?: iatas.getString(IatasFetcherRepository.KEY_SEARCH_FORM_ORIGIN, null)
            val destination = iatas.getString(IatasFetcherRepository.KEY_SEARCH_FORM_DESTINATION, null)
            // One filled first segment plus MIN_SEGMENTS − 1 empty city segments, so two in all.
            return SearchParams.Builder()
                .type(SearchParams.TYPE_OPEN_JAW)
                .segments(listOf(Segment(origin, destination, null, Segment.TYPE_CITY, Segment.TYPE_CITY)) +
                    List(MIN_SEGMENTS - 1) { Segment(null, null, null, Segment.TYPE_CITY, Segment.TYPE_CITY) })
                .build()
        }
    }
}

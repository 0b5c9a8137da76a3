/*
 * Writes a passengers or trip-class change into both stored parameter sets, simple and open-jaw,
 * through one shared update step. The work sits inside Completable.fromAction, so nothing is
 * written until the caller subscribes, on whatever scheduler it picks.
 */
package ru.cyvatix.screen.searchform.rootsearchform.interactor

import io.reactivex.Completable
import ru.cyvatix.core.search.params.Passengers
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.repositories.searching.SearchParamsStorage
import ru.cyvatix.screen.searchform.openjaw.interactor.OpenJawSearchFormInteractor
import ru.cyvatix.utils.DeviceDataProvider

/** What all search forms share: the connection check, and passengers and trip class saved for each form. */
class CommonSearchViewInteractor(
    private val searchParamsStorage: SearchParamsStorage,
    private val deviceDataProvider: DeviceDataProvider
) {

    fun isInternetAvailable(): Boolean = deviceDataProvider.isInternetAvailable()

    fun savePassengers(passengers: Passengers): Completable = update { it.passengers(passengers) }

    fun saveTripClass(tripClass: String): Completable = update { it.tripClass(tripClass) }

    /**
     * The simple set is changed only if one is stored. The open-jaw set falls back to
     * OpenJawSearchFormInteractor.defaultParams() when missing, so it is saved on every call. Each
     * set is copied into a new builder, passed through change, and then built.
     */
    private fun update(change: (SearchParams.Builder) -> SearchParams.Builder) = Completable.fromAction {
        searchParamsStorage.getSimpleSearchParams()?.let {
            searchParamsStorage.saveSimpleSearchParams(change(SearchParams.Builder().copyFromExistedSearchParams(it)).build(), false)
        }
        val openJaw = searchParamsStorage.getOpenJawSearchParams() ?: OpenJawSearchFormInteractor.defaultParams()
        searchParamsStorage.saveOpenJawSearchParams(change(SearchParams.Builder().copyFromExistedSearchParams(openJaw)).build(), false)
    }
}

package ru.cyvatix.screen.common.repository

import ru.cyvatix.api.places.params.PlaceParams
import ru.cyvatix.db.CyvatixDbManager
import ru.cyvatix.db.exception.DatabaseException
import ru.cyvatix.db.model.PlacesDatabaseModel
import ru.cyvatix.db.objects.DatabasePlaceData
import ru.cyvatix.repositories.iatasfetcher.IatasFetcherRepository
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Place lookups over the local places table, run on the caller's thread.
 */
@Singleton
class PlacesRepository @Inject constructor(private val dbManager: CyvatixDbManager) {

    /**
     * The city code of a city or airport code: an airport gives its city's, anything unknown
     * stays as it is.
     */
    fun getCityCodeForIataSync(iata: String): String {
        val places = placesModel() ?: return iata
        places.findPlaceByCode(PlaceParams(iata, arrayOf(TYPE_CITY), false))?.let { return it.code }
        return places.findPlaceByCode(PlaceParams(iata, arrayOf(TYPE_AIRPORT), false))?.cityCode ?: iata
    }

    /**
     * The name of the city of a city or airport code; empty when the table has no such city, null
     * when the table cannot be read.
     */
    fun getCityNameForIataSync(iata: String): String? {
        val places = placesModel() ?: return null
        val cityCode = getCityCodeForIataSync(iata)
        return places.findPlaceByCode(PlaceParams(cityCode, arrayOf(TYPE_CITY), false))?.name.orEmpty()
    }

    /**
     * The airport picker's search: the searchable cities and airports with a name or code that starts
     * with [query], after [fillPlacesSync].
     */
    fun findPlacesSync(query: String): List<DatabasePlaceData> {
        fillPlacesSync()
        return placesModel()?.findPlaces(arrayOf(TYPE_CITY, TYPE_AIRPORT), query, true).orEmpty()
    }

    /**
     * Fills an empty table from the server (off the main thread: it downloads); when that fails it
     * stays empty and the next call tries again.
     */
    @Synchronized
    fun fillPlacesSync() {
        val places = placesModel() ?: return
        if (places.getPlacesCount(TYPE_CITY) == 0L) {
            try {
                places.createAll(IatasFetcherRepository.fetchPlaces())
            } catch (e: Exception) {
                Timber.w(e, "Places download failed")
            }
        }
    }

    private fun placesModel(): PlacesDatabaseModel? =
        try {
            PlacesDatabaseModel(dbManager)
        } catch (e: DatabaseException) {
            Timber.e(e)
            null
        }

    private companion object {
        const val TYPE_CITY = "city"
        const val TYPE_AIRPORT = "airport"
    }
}

/*
 * Keeps the liked hotels in one preferences file and offers them as a relay that replays the
 * latest list. A like on a card toggles that hotel by id, rewrites the whole stored list and then
 * emits the new one. Each favourite is stored through Gson as an Entry, with its search params
 * nested inside as a kotlinx JSON string, and loading turns each entry back into a card model
 * marked as a favourite.
 */
package com.calbelor.feature.favorites

import android.content.Context
import com.calbelor.api.model.Hotel
import com.calbelor.api.model.Proposal
import com.calbelor.core.filters.DistanceTarget
import com.calbelor.dependencies.CalbelorDependencies
import com.calbelor.sdk.model.HotelData
import com.calbelor.sdk.model.RoomsAvailability
import com.calbelor.sdk.model.SearchParams
import com.calbelor.ui.view.hotel.HotelListItemViewAction
import com.calbelor.ui.view.hotel.HotelListItemViewModel
import com.google.gson.Gson
import com.ixdelia.utils.distance.UnitSystem
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import kotlinx.serialization.json.Json

/**
 * The favourite hotels, kept on the device as JSON in preferences, each with the search it was
 * liked from (its dates and prices). Search badges are not kept.
 */
class FavoritesStore(context: Context) {

    private val preferences = context.getSharedPreferences("hl_favorites", Context.MODE_PRIVATE)
    private val gson = Gson()
    // DestinationData has a property of its own named "type"
    private val json = Json { classDiscriminator = "kind" }

    /**
     * This must stay below preferences, gson and json, because load runs here during construction
     * and Kotlin initializes properties in declaration order; declared any earlier, it would read
     * those fields before they are set.
     */
    private val favorites = BehaviorRelay.createDefault(load())

    /**
     * The favourites now and after every change, in the order they were liked.
     */
    fun favorites(): Observable<List<HotelListItemViewModel>> = favorites.hide()

    /**
     * Handles a hotel card's action: a like adds the hotel, or removes it when it is a favourite.
     */
    fun onCardAction(action: Any) {
        if (action is HotelListItemViewAction.LikeClicked) toggle(action.model)
    }

    private fun toggle(model: HotelListItemViewModel) {
        // Never null, since the relay was created with a default.
        val current = checkNotNull(favorites.value)
        // Favourites are matched by hotel id, not by model equality. For example, with stored ids
        // [5, 9], liking 9 gives [5] and liking 7 gives [5, 7].
        val updated = if (current.any { it.hotel.hotel.id == model.hotel.hotel.id }) {
            current.filter { it.hotel.hotel.id != model.hotel.hotel.id }
        } else {
            // A new favourite goes through Entry and then toModel, so it already looks like one
            // loaded later: no badges, distance from the city centre, and marked as a favourite.
            current + toModel(Entry(model.hotel.hotel, model.hotel.offers, model.hotel.roomsAvailability,
                model.searchParams?.let { json.encodeToString(SearchParams.serializer(), it) }, model.currency, model.unitSystem))
        }
        val entries = updated.map {
            Entry(it.hotel.hotel, it.hotel.offers, it.hotel.roomsAvailability,
                it.searchParams?.let { params -> json.encodeToString(SearchParams.serializer(), params) }, it.currency, it.unitSystem)
        }
        // apply writes to disk in the background, and the relay emits right after without waiting
        // for it.
        preferences.edit().putString(KEY_FAVORITES, gson.toJson(entries.toTypedArray())).apply()
        favorites.accept(updated)
    }

    /**
     * When nothing is stored yet, this gives an empty list.
     */
    private fun load(): List<HotelListItemViewModel> = preferences.getString(KEY_FAVORITES, null)
        ?.let { gson.fromJson(it, Array<Entry>::class.java).map(::toModel) }
        .orEmpty()

    private fun toModel(entry: Entry) = HotelListItemViewModel(
        hotel = HotelData(entry.hotel, entry.offers, entry.roomsAvailability, emptyList()),
        searchParams = entry.searchParams?.let { json.decodeFromString(SearchParams.serializer(), it) },
        currency = entry.currency,
        distanceTarget = DistanceTarget.SingleLocation.CityCenter,
        unitSystem = entry.unitSystem,
        isExternalCityHotel = false,
        showDistanceToMetroBadge = false,
        isFavorite = true,
        fromFavorites = true
    )

    /**
     * Gson writes these fields under their own names, so renaming one stops the stored favourites
     * from loading.
     */
    private class Entry(
        val hotel: Hotel,
        val offers: List<Proposal>,
        val roomsAvailability: RoomsAvailability,
        val searchParams: String?,
        val currency: String,
        val unitSystem: UnitSystem
    )

    companion object {
        private const val KEY_FAVORITES = "favorites"

        // Asks CalbelorDependencies for the store, giving it a factory that builds one on the
        // application context.
        fun get(): FavoritesStore = CalbelorDependencies.get().let { dependencies ->
            dependencies.component(FavoritesStore::class.java) { FavoritesStore(dependencies.application) }
        }
    }
}

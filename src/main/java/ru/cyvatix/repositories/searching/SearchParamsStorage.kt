/*
 * Stores the simple and open-jaw forms' search params as Gson JSON under two keys of the shared
 * preferences. Saving writes through apply and then, only if notify is set, posts the change
 * event. Loading parses the stored string back and gives null when that key was never saved.
 */
package ru.cyvatix.repositories.searching

import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import ru.cyvatix.BusProvider
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.otto_events.search.SearchParamsChangedEvent

/**
 * The search forms' params, kept in preferences: one set for the simple form, one for the open-jaw
 * form. Saving with notify tells the forms through [SearchParamsChangedEvent].
 */
@Singleton
class SearchParamsStorage @Inject constructor(
    private val preferences: SharedPreferences,
    private val eventBus: BusProvider,
) {

    private val gson = Gson()

    fun saveSimpleSearchParams(searchParams: SearchParams, notify: Boolean) = save(KEY_SIMPLE, searchParams, notify)

    fun saveOpenJawSearchParams(searchParams: SearchParams, notify: Boolean) = save(KEY_OPEN_JAW, searchParams, notify)

    fun getSimpleSearchParams(): SearchParams? = load(KEY_SIMPLE)

    fun getOpenJawSearchParams(): SearchParams? = load(KEY_OPEN_JAW)

    private fun save(key: String, searchParams: SearchParams, notify: Boolean) {
        // apply updates the in-memory preferences at once, so a form that reloads on the event
        // reads the new params even before the write reaches disk.
        preferences.edit().putString(key, gson.toJson(searchParams)).apply()
        if (notify) eventBus.post(SearchParamsChangedEvent())
    }

    private fun load(key: String): SearchParams? =
        preferences.getString(key, null)?.let { gson.fromJson(it, SearchParams::class.java) }

    companion object {
        const val KEY_SIMPLE = "simple_search_params"
        const val KEY_OPEN_JAW = "open_jaw_search_params"
    }
}

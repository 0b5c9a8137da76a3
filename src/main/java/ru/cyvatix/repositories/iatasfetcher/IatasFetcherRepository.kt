package ru.cyvatix.repositories.iatasfetcher

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject
import ru.cyvatix.api.places.entity.Place
import ru.cyvatix.di.AppComponent
import ru.cyvatix.utils.AndroidUtils
import timber.log.Timber
import java.io.IOException

/**
 * Looks up IATA codes on the server for the user's region and keeps them for the search form:
 * its default origin and destination, and the nearest city with an airport; and lists the places
 * (cities and airports) the airport picker searches.
 */
object IatasFetcherRepository {

    const val PREFERENCES = "iatas"
    const val KEY_SEARCH_FORM_ORIGIN = "search_form_origin"
    const val KEY_SEARCH_FORM_DESTINATION = "search_form_destination"
    const val KEY_NEAREST_IATA = "nearest_iata"

    fun fetchIatasForSearchForm(context: Context) {
        fetch(context, "iatas/search-form", emptyMap()) { answer, editor ->
            editor.putString(KEY_SEARCH_FORM_ORIGIN, answer.getString("origin"))
                .putString(KEY_SEARCH_FORM_DESTINATION, answer.getString("destination"))
        }
    }

    /**
     * Sends the last known position when location may be used, else the server goes by the region.
     */
    @SuppressLint("MissingPermission")
    fun fetchNearestIata(context: Context) {
        val location = if (AndroidUtils.isLocationPermissionGranted(context)) {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } else {
            null
        }
        val params = location?.let { mapOf("lat" to it.latitude.toString(), "lon" to it.longitude.toString()) }.orEmpty()
        fetch(context, "iatas/nearest", params) { answer, editor ->
            editor.putString(KEY_NEAREST_IATA, answer.getString("iata"))
        }
    }

    /** The cities and airports of the places table, as the server lists them; runs on the caller's thread. */
    fun fetchPlaces(): List<Place> = Gson().fromJson(request("iatas/places", emptyMap()), Array<Place>::class.java).toList()

    private fun fetch(
        context: Context,
        path: String,
        params: Map<String, String>,
        store: (JSONObject, SharedPreferences.Editor) -> Unit
    ) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        Single
            .fromCallable { JSONObject(request(path, params)) }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { answer -> preferences.edit().also { store(answer, it) }.apply() },
                { error -> Timber.w(error, "IATA lookup failed") }
            )
    }

    private fun request(path: String, params: Map<String, String>): String {
        val appComponent = AppComponent.get()
        val url = HttpUrl.get(appComponent.hostsConfig().flightEngineHost).newBuilder()
            .addPathSegments(path)
            .apply {
                appComponent.appPreferences().region.get().takeIf { it.isNotEmpty() }
                    ?.let { addQueryParameter("country", it) }
                params.forEach { (name, value) -> addQueryParameter(name, value) }
            }
            .build()
        return appComponent.defaultOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("$url: HTTP ${response.code()} $body")
            body
        }
    }
}
